/*
 * Returns the parsed page list as it is; an empty array gives an empty list rather than null.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one page of products: the list under "result", null when the key is absent.
 */
public class Products {

    @SerializedName("result")
    @Expose
    private List<Product> result = null;

    public List<Product> getResult() {
        return result;
    }

}
