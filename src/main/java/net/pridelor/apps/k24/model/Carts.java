/*
 * Gson parses the cart reply into this class. Unlike Cart it has setters, so the list and the
 * totals can be replaced after parsing.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the cart reply: the item list plus three totals, which are kept as the strings
 * received.
 */
public class Carts {

    /**
     * Stays null when the reply has no result key, so check it before iterating.
     */
    @SerializedName("result")
    @Expose
    private List<Cart> result = null;

    /**
     * The totals are strings, so they must be parsed before any arithmetic.
     */
    @SerializedName("total_charge_cost")
    @Expose
    private String totalChargeCost;

    /**
     * A string like the other totals, and null when the key is absent.
     */
    @SerializedName("total_order_without_charge")
    @Expose
    private String totalOrderWithoutCharge;

    /**
     * The Java field total maps to the JSON key total_all.
     */
    @SerializedName("total_all")
    @Expose
    private String total;


    /**
     * Returns the field itself, not a copy, so changes made through the returned list change this
     * object.
     */
    public List<Cart> getResult() {
        return result;
    }

    public void setResult(List<Cart> result) {
        this.result = result;
    }

    public String getTotalChargeCost() {
        return totalChargeCost;
    }

    public void setTotalChargeCost(String totalChargeCost) {
        this.totalChargeCost = totalChargeCost;
    }

    public String getTotalOrderWithoutCharge() {
        return totalOrderWithoutCharge;
    }

    public void setTotalOrderWithoutCharge(String totalOrderWithoutCharge) {
        this.totalOrderWithoutCharge = totalOrderWithoutCharge;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }


    @Override
    public String toString() {
        return "Carts{" +
                "result=" + result +
                ", totalChargeCost=" + totalChargeCost +
                ", totalOrderWithoutCharge=" + totalOrderWithoutCharge +
                ", total=" + total +
                '}';
    }
}
