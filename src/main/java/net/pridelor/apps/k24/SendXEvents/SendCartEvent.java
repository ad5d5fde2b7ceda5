package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.Carts;

/**
 * Bus payload holding the Carts reply exactly as passed, null included.
 */
public class SendCartEvent {
    private Carts serList;
    public SendCartEvent(Carts serList) {

        this.serList = serList;
    }

    public Carts getCarts() {
        return serList;
    }
}
