/*
 * Outer wrapper of the reply; getPhotos is null when the key is missing, and TaskAdapter needs
 * both it and its list to be non-null.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the photo search reply: the photo page under "photos", as the Flickr photo search
 * sends it.
 */
public class Tasks {

    @SerializedName("photos")
    @Expose
    private TaskPhotos photos;

    public TaskPhotos getPhotos() {
        return photos;
    }

}
