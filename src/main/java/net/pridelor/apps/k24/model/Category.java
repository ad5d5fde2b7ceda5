/*
 * Both fields are filled by Gson and exposed only through getters. Either is null when its key is
 * absent.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one category row. The id is kept as a string, since it travels on in intents and
 * path segments.
 */
public class Category {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
