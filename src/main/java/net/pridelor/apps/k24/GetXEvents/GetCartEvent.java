/*
 * Carries the id of the user whose cart is to be fetched, in a public field set by the
 * constructor.
 */
package net.pridelor.apps.k24.GetXEvents;

/**
 * Bus request for the cart of one user; CartManager answers with SendCartEvent.
 */
public class GetCartEvent {
    public String user_id;

    public GetCartEvent(String user_id) {
        this.user_id = user_id;
    }
}
