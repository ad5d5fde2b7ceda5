/*
 * Carries a SubCategories reply as SubCategoriesManager posts it, unchecked, so getSubCategories
 * may return null.
 */
package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.SubCategories;

public class SendSubCategoryEvent {
    private SubCategories subCategories;
    public SendSubCategoryEvent(SubCategories subCategories) {

        this.subCategories = subCategories;
    }

    public SubCategories getSubCategories() {
        return subCategories;
    }
}
