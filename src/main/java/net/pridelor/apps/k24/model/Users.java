/*
 * Wraps a single User. Gson maps the reply's top-level "output" object onto it, and getOutput
 * passes that same object on.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the registration reply: the user under "output", null when the key is absent.
 */
public class Users {

    @SerializedName("output")
    @Expose
    private User output;

    public User getOutput() {
        return output;
    }

}
