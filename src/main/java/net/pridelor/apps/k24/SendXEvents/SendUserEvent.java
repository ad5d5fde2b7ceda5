package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.User;

public class SendUserEvent {
    private User usersList = new User();
    public SendUserEvent(User usersList) {

        // Replaces the default User with the argument, so getUSer may return null.
        this.usersList = usersList;
    }

    public User getUSer() {
        return usersList;
    }
}
