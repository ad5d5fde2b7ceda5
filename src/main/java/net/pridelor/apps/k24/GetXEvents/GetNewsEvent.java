/*
 * Holds the user id for a news request, in a public field set by the constructor.
 */
package net.pridelor.apps.k24.GetXEvents;

/**
 * Bus request for the news; NewsManager answers with SendNewsEvent.
 */
public class GetNewsEvent {
    public String user_id;

    public GetNewsEvent(String user_id) {
        this.user_id = user_id;
    }
}
