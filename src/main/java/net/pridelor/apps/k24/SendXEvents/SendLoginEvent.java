/*
 * Carries a LogIn to subscribers; the argument, even null, replaces the default new LogIn().
 */
package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.LogIn;

public class SendLoginEvent {
    private LogIn logIn = new LogIn();
    public SendLoginEvent(LogIn logIn) {

        this.logIn = logIn;
    }

    public LogIn getUser() {
        return logIn;
    }
}
