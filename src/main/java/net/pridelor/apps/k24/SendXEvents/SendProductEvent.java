package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.Products;

/**
 * getSubCategories returns the Products reply exactly as passed, null included.
 */
public class SendProductEvent {
    private Products catsList;
    public SendProductEvent(Products catsList) {

        this.catsList = catsList;
    }

    public Products getSubCategories() {
        return catsList;
    }
}
