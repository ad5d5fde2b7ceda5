/*
 * getResult hands back the parsed list as it is. An empty JSON array gives an empty list, while a
 * missing key gives null.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the home categories reply: the list under "result", null when the key is absent.
 */
public class Categories {

    @SerializedName("result")
    @Expose
    private List<Category> result = null;

    public List<Category> getResult() {
        return result;
    }

}
