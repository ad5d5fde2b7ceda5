/*
 * Handles orders in two steps: placing an order with its delivery data, and listing the orders
 * tied to a user token. Both calls are asynchronous.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.MyOrdersMain;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface IOrder {
    /**
     * Every value is sent as a string form field, coordinates and amounts included, so the caller
     * formats them before the call. The reply is a raw JSONObject.
     */
    @FormUrlEncoded
    @POST("/make_order")
    void makeOrder(@Field("user_id") String user_id,
                   @Field("user_token") String user_token,
                   @Field("address") String address,
                   @Field("lat") String lat,
                   @Field("lng") String lng,
                   @Field("note") String note,
                   @Field("priod") String priod,
                   @Field("order_time") String order_time,
                   @Field("region") String region,
                   @Field("discount") String discount,
                   @Field("delivery") String delivery,
                   @Field("service") String service,
                   @Field("fireBaseToken") String fireBaseToken,
                   Callback<JSONObject> callback);

    /**
     * The user token is a path segment here, not a form field, and the reply is parsed into
     * MyOrdersMain.
     */
    @GET("/userOrdersMobile/{user_token}")
    void gerMyOrders(@Path("user_token") String user_token,
                   Callback<MyOrdersMain> callback);
}
