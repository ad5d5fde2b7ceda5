/*
 * Holds the id of the category whose subcategories are requested, in a public field set by the
 * constructor.
 */
package net.pridelor.apps.k24.GetXEvents;

/**
 * Bus request for the subcategories of one category id; SubCategoriesManager answers with
 * SendSubCategoryEvent.
 */
public class GetSubCategoryEvent {
    public String id;

    public GetSubCategoryEvent(String id) {
        this.id = id;
    }
}
