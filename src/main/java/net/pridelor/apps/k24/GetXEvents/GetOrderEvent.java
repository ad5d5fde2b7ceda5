/*
 * Holds the user's token, not the user id, because the orders request is made with the token.
 */
package net.pridelor.apps.k24.GetXEvents;

/**
 * Bus request for a user's orders by token; MyOrderManager answers with SendOrderEvent.
 */
public class GetOrderEvent {
    public String user_token;

    public GetOrderEvent(String user_token) {
        this.user_token = user_token;
    }
}
