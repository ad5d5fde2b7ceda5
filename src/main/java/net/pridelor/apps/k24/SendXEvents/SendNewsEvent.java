package net.pridelor.apps.k24.SendXEvents;

import java.util.ArrayList;
import java.util.List;

import net.pridelor.apps.k24.model.New;

public class SendNewsEvent {
    private List<New> favList = new ArrayList<>();
    public SendNewsEvent(List<New> favList) {

        // Replaces the default empty list with the argument, even when null.
        this.favList = favList;
    }

    public List<New> getFavorite() {
        return favList;
    }
}
