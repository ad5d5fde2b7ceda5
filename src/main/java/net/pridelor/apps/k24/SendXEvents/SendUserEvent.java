package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.User;

public class SendUserEvent {
    private User user = new User();
    public SendUserEvent(User user) {

        // Replaces the default User with the argument, so getUser may return null.
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
