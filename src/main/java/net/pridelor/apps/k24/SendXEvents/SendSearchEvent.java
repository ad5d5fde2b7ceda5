/*
 * Carries a Searches reply's list; when posted by SearchManager it is never empty, since empty
 * replies become one default Search.
 */
package net.pridelor.apps.k24.SendXEvents;

import java.util.ArrayList;
import java.util.List;

import net.pridelor.apps.k24.model.Search;
import net.pridelor.apps.k24.model.Searches;

public class SendSearchEvent {
    private List<Search> resList = new ArrayList<>();
    public SendSearchEvent(Searches rests) {

        this.resList = rests.getRests();
    }

    public List<Search> getRests() {
        return resList;
    }
}
