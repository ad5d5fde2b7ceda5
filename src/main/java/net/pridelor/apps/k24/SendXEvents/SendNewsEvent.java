/*
 * Carries a list of New items; getNews returns the list passed in, not a copy, or null if given
 * null.
 */
package net.pridelor.apps.k24.SendXEvents;

import java.util.ArrayList;
import java.util.List;

import net.pridelor.apps.k24.model.New;

public class SendNewsEvent {
    private List<New> newsList = new ArrayList<>();
    public SendNewsEvent(List<New> newsList) {

        this.newsList = newsList;
    }

    public List<New> getNews() {
        return newsList;
    }
}
