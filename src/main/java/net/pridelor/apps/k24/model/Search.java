/*
 * Gson fills this object, which is read-only after parsing, and each key maps to one field of the
 * same meaning.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one search result. Every value is a string, since the row hands id, catid and the
 * seven prices_* values on to BookingActivity as string extras, under the same names as the JSON
 * keys.
 */
public class Search {

    @SerializedName("id")
    @Expose
    private String id;

    /**
     * A separate key from id; both stay strings.
     */
    @SerializedName("catid")
    @Expose
    private String catid;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The city and district are strings for display and are not passed on with the other values.
     */
    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("district")
    @Expose
    private String district;

    /**
     * There is one price field for each day key, from Saturday to Friday. Each one is a separate
     * string, so a day missing from the reply is null on its own while the other days keep their
     * values.
     */
    @SerializedName("prices_sat")
    @Expose
    private String pricesSat;

    @SerializedName("prices_sun")
    @Expose
    private String pricesSun;

    @SerializedName("prices_mon")
    @Expose
    private String pricesMon;

    @SerializedName("prices_tues")
    @Expose
    private String pricesTues;

    @SerializedName("prices_wed")
    @Expose
    private String pricesWed;

    @SerializedName("prices_thur")
    @Expose
    private String pricesThur;

    @SerializedName("prices_fri")
    @Expose
    private String pricesFri;

    public String getId() {
        return id;
    }

    public String getCatid() {
        return catid;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getPricesSat() {
        return pricesSat;
    }

    public String getPricesSun() {
        return pricesSun;
    }

    public String getPricesMon() {
        return pricesMon;
    }

    public String getPricesTues() {
        return pricesTues;
    }

    public String getPricesWed() {
        return pricesWed;
    }

    public String getPricesThur() {
        return pricesThur;
    }

    public String getPricesFri() {
        return pricesFri;
    }

}
