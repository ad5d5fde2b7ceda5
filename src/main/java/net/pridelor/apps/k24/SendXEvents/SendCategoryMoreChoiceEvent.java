/*
 * Same shape as SendCategoryEvent but a distinct type, so Otto delivers it only to subscribers
 * taking this class.
 */
package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.Categories;

public class SendCategoryMoreChoiceEvent {
    private Categories catsList;
    public SendCategoryMoreChoiceEvent(Categories catsList) {

        this.catsList = catsList;
    }

    public Categories getCategories() {
        return catsList;
    }
}
