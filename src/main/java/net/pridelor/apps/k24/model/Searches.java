/*
 * Only the accessor names say rests. The serialized name is result, so renaming the field keeps
 * the JSON mapping, but changing the annotation breaks it.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the search reply. The JSON key is result; the list is read through getRests and
 * replaced through setRests, and it is null when the key is absent.
 */
public class Searches {

    @SerializedName("result")
    @Expose
    private List<Search> result = null;

    public List<Search> getRests() {
        return result;
    }

    /**
     * Replaces the reference, for example with a filtered list.
     */
    public void setRests(List<Search> result) {
        this.result = result;
    }

}
