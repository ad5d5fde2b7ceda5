/*
 * Pairs a subcategory id with a page number; ProductManager passes both unchanged to
 * ProductFromServer.getProduct as its id and index.
 */
package net.pridelor.apps.k24.GetXEvents;

/**
 * Bus request for one page of a subcategory's products; ProductManager answers with
 * SendProductEvent.
 */
public class GetProductEvent {
    public String catId;
    public int page;

    public GetProductEvent(String catId, int page) {
        this.catId = catId;
        this.page = page;
    }
}
