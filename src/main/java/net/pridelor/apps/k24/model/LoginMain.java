/*
 * Wraps the login reply, whose JSON key output holds a LogIn object. The field stays null when
 * that key is missing.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginMain {

    @SerializedName("output")
    @Expose
    private LogIn output;

    public LogIn getOutput() {
        return output;
    }

    public void setOutput(LogIn output) {
        this.output = output;
    }

}
