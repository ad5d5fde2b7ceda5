package net.pridelor.apps.k24.SendXEvents;

import net.pridelor.apps.k24.model.Products;

/**
 * getProducts returns the Products reply exactly as passed, null included.
 */
public class SendProductEvent {
    private Products products;
    public SendProductEvent(Products products) {

        this.products = products;
    }

    public Products getProducts() {
        return products;
    }
}
