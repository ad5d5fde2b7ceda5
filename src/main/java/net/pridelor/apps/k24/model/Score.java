/*
 * getResult returns the raw string; numeric use needs parsing, and a missing key gives null.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for replies that carry one string under "result" (points, offer banner, score).
 */
public class Score {

    @SerializedName("result")
    @Expose
    private String result;

    public String getResult() {
        return result;
    }

}
