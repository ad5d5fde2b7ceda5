/*
 * Bundles the registration form and the device details as eight strings in one bus message. Every
 * field is public and set only by the constructor. All eight parameters share one type, so a
 * swapped argument still compiles; callers must keep the constructor's order.
 */
package net.pridelor.apps.k24.GetXEvents;

/**
 * Bus request to register a user; UsersProvidersManager answers with SendUserEvent. Fields follow
 * IUser.getUser's order.
 */
public class GetUserEvent {
    public String name;
    public String mail;
    public String password;
    public String mobile;
    public String type;
    public String dev_type;
    public String dev_name;
    public String token;

    public GetUserEvent(String name, String mail, String password, String mobile, String type, String dev_type, String dev_name, String token) {
        this.name = name;
        this.mail = mail;
        this.password = password;
        this.mobile = mobile;
        this.type = type;
        this.dev_type = dev_type;
        this.dev_name = dev_name;
        this.token = token;
    }
}
