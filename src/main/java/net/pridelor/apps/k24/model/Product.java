/*
 * Gson fills this object, which is read-only after parsing. The id, name and image are strings.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one product. The price is a boxed Double, so it is null when the key is missing.
 */
public class Product {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("price")
    @Expose
    private Double price;

    @SerializedName("image")
    @Expose
    private String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the boxed value, so unboxing it into a double throws NullPointerException when the
     * key was missing.
     */
    public Double getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

}
