package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.SubCategories;

/**
 * Bus payload holding the SubCategories reply exactly as passed, null included.
 */
public class SendSubCategoryEvent {
    private SubCategories catsList;
    public SendSubCategoryEvent(SubCategories catsList) {

        this.catsList = catsList;
    }

    public SubCategories getSubCategories() {
        return catsList;
    }
}
