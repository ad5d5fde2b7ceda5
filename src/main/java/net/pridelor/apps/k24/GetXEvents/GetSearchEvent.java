/*
 * Bundles every search filter and the page as strings in one bus message. Each field is public and
 * set once by the constructor, and nothing here checks or converts a value. Page is capitalised
 * and is a string, unlike GetProductEvent's int page.
 */
package net.pridelor.apps.k24.GetXEvents;

/**
 * Bus request for one page of search results; SearchManager answers with SendSearchEvent. Fields
 * follow ISearch's order.
 */
public class GetSearchEvent {
    public String catid;
    public String name;
    public String city;
    public String district;
    public String date;
    public String parts;
    public String rent;
    public String Page;

    public GetSearchEvent(String catid, String name, String city, String district, String date, String parts, String rent, String Page) {
        this.catid = catid;
        this.name = name;
        this.city = city;
        this.district = district;
        this.date = date;
        this.parts = parts;
        this.rent = rent;
        this.Page = Page;
    }
}
