/*
 * TaskAdapter sizes and binds its rows from getPhoto(), so a reply whose photos object lacks the
 * list breaks that adapter unless it is checked first. Keys other than id and title are ignored
 * when parsing.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the "photos" object of the photo search reply: its "photo" list, null when the
 * key is absent. Each Photo keeps only the id and title a row shows.
 */
public class TaskPhotos {

    @SerializedName("photo")
    @Expose
    private List<Photo> photo = null;

    public List<Photo> getPhoto() {
        return photo;
    }

    /**
     * Static, so Gson can create entries without an enclosing TaskPhotos instance.
     */
    public static class Photo {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("title")
        @Expose
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

}
