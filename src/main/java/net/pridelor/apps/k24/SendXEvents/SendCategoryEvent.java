/*
 * Carries a Categories value to bus subscribers; getCategories returns the reference exactly as
 * given, null included.
 */
package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.Categories;

public class SendCategoryEvent {
    private Categories catsList;
    public SendCategoryEvent(Categories catsList) {

        this.catsList = catsList;
    }

    public Categories getCategories() {
        return catsList;
    }
}
