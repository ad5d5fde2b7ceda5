/*
 * Rest declares no fields, so each entry parses to an empty object and only the size of the list
 * carries information.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the /subcategories/{id} reply: the list under "rests", null when the key is
 * absent.
 */
public class Rests {

    @SerializedName("rests")
    @Expose
    private List<Rest> rests = null;

    public List<Rest> getRests() {
        return rests;
    }

}
