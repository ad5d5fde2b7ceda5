/*
 * Returns the parsed list as it is: an empty array gives an empty list, a missing key gives null.
 */
package net.pridelor.apps.k24.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the user's orders reply: the list under "result", null when the key is absent.
 */
public class MyOrdersMain {

    @SerializedName("result")
    @Expose
    private List<MyOrders> result = null;

    public List<MyOrders> getResult() {
        return result;
    }

}
