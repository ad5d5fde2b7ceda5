/*
 * Has no fields; the event's type alone is the whole request.
 */
package net.pridelor.apps.k24.GetXEvents;

/**
 * Bus request for the home categories; CategoriesManager answers with SendCategoryEvent.
 */
public class GetCategoryEvent {
    public GetCategoryEvent() {
    }
}
