/*
 * getUser is null when the reply has no user key, so check it before reading any LogIn field.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the /login_mobile reply: the signed-in user under "user".
 */
public class SignInMain {

    @SerializedName("user")
    @Expose
    private LogIn user;

    public LogIn getUser() {
        return user;
    }

}
