/*
 * Carries a MyOrders list; the constructor overwrites the default empty list, so getOrders returns
 * exactly what was passed, null included.
 */
package net.pridelor.apps.k24.SendXEvents;

import java.util.ArrayList;
import java.util.List;

import net.pridelor.apps.k24.model.MyOrders;

public class SendOrderEvent {
    private List<MyOrders> orderList = new ArrayList<>();
    public SendOrderEvent(List<MyOrders> orderList) {

        this.orderList = orderList;
    }

    public List<MyOrders> getOrders() {
        return orderList;
    }
}
