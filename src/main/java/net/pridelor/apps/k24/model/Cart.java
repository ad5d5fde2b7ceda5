/*
 * Gson fills the four string fields by the keys in their SerializedName annotations. There are
 * only getters, so a row cannot be changed after parsing. A key missing from the JSON leaves its
 * field null.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one cart row. Quantity and price are kept as the strings received, like the totals
 * in Carts.
 */
public class Cart {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("quantity")
    @Expose
    private String quantity;

    @SerializedName("price")
    @Expose
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getPrice() {
        return price;
    }

}
