/*
 * Returns the list as parsed, without copying, so callers share one list with this object.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the news reply: the list under "result", null when the key is absent.
 */
public class News {

    @SerializedName("result")
    @Expose
    private List<New> result = null;

    public List<New> getResult() {
        return result;
    }

}
