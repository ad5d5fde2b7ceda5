/*
 * Pairs the mail and password typed at login into one bus message; both fields are public and can
 * be changed after construction.
 */
package net.pridelor.apps.k24.GetXEvents;

/**
 * Bus request to log a user in; LogInManager answers with SendLoginEvent.
 */
public class GetLogInEvent {
    public String mail;
    public String password;

    public GetLogInEvent(String mail, String password) {
        this.mail = mail;
        this.password = password;
    }
}
