/*
 * Returns the parsed list as it is; an empty array gives an empty list rather than null.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a category's subcategories reply: the list under "result", null when the key is
 * absent.
 */
public class SubCategories {

    @SerializedName("result")
    @Expose
    private List<SubCategory> result = null;

    public List<SubCategory> getResult() {
        return result;
    }

}
