/*
 * Holds a Carts value for bus subscribers; getCarts returns it exactly as passed, null included.
 */
package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.Carts;

public class SendCartEvent {
    private Carts carts;
    public SendCartEvent(Carts carts) {

        this.carts = carts;
    }

    public Carts getCarts() {
        return carts;
    }
}
