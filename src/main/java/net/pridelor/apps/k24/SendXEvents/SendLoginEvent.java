package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.LogIn;

public class SendLoginEvent {
    private LogIn usersList = new LogIn();
    public SendLoginEvent(LogIn usersList) {

        // Replaces the default LogIn with the argument, so getUser may return null.
        this.usersList = usersList;
    }

    public LogIn getUser() {
        return usersList;
    }
}
