/*
 * Wraps the favorites reply that the favorites call parses.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Favorites {

    /**
     * The list is read from the JSON key rests and returned by getFavorites, but it is set through
     * setRests. It stays null when the key is absent.
     */
    @SerializedName("rests")
    @Expose
    private List<Favorite> rests = null;

    /**
     * @return The favorites
     */
    public List<Favorite> getFavorites() {
        return rests;
    }

    /**
     * @param favorites The rests
     */
    public void setRests(List<Favorite> favorites) {
        this.rests = favorites;
    }

}
