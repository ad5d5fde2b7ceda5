/*
 * Declares an argument-free GET on /orderFilters whose reply is parsed into OrderFiltersMain.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.OrderFiltersMain;

import retrofit.Callback;
import retrofit.http.GET;

public interface IOrderFilter {
    @GET("/orderFilters")
    void getOrderFilters(Callback<OrderFiltersMain> callback);
}
