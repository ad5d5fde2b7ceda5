package net.pridelor.apps.k24.SendXEvents;

import java.util.ArrayList;
import java.util.List;

import net.pridelor.apps.k24.model.MyOrders;

public class SendOrderEvent {
    private List<MyOrders> favList = new ArrayList<>();
    public SendOrderEvent(List<MyOrders> favList) {

        // Replaces the default empty list with the argument, even when null.
        this.favList = favList;
    }

    public List<MyOrders> getFavorite() {
        return favList;
    }
}
