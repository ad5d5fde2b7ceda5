/*
 * Passes a Favorite list to subscribers; the argument replaces the default empty list, so
 * getFavorite returns null if null was given.
 */
package net.pridelor.apps.k24.SendXEvents;

import java.util.ArrayList;
import java.util.List;

import net.pridelor.apps.k24.model.Favorite;

public class SendFavoriteEvent {
    private List<Favorite> favList = new ArrayList<>();
    public SendFavoriteEvent(List<Favorite> favList) {

        this.favList = favList;
    }

    public List<Favorite> getFavorite() {
        return favList;
    }
}
