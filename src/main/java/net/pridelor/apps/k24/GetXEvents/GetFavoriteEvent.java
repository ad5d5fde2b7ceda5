/*
 * Holds the id of the user whose favorites are to be fetched, in a public field set once by the
 * constructor.
 */
package net.pridelor.apps.k24.GetXEvents;

/**
 * Bus request for a user's favorites; FavoriteManager answers with SendFavoriteEvent.
 */
public class GetFavoriteEvent {
    public String user_id;

    public GetFavoriteEvent(String user_id) {
        this.user_id = user_id;
    }
}
