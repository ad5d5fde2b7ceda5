/*
 * Groups the cart calls: list the cart for a user, post an item with its delivery details, and
 * delete or change the quantity of an entry. Each call is asynchronous and reports through its
 * callback. The list call fills a Carts model, and the others return raw JSONObject replies.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.Carts;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ICart {

    @GET("/cart")
    void getCarts(@Query("user_id") String user_id, Callback<Carts> callback);


    /**
     * The token goes in the URL query string, while the other arguments travel as form fields in
     * the POST body.
     */
    @FormUrlEncoded
    @POST("/cart")
    void post(@Query("token") String token,
              @Field("product_id") Integer product_id,
              @Field("amount") Integer amount,
              @Field("date") String date,
              @Field("time") String time,
              @Field("address") String address,
              @Field("gender") String gender,
              @Field("notes") String notes,
              Callback<JSONObject> callback);



    /**
     * The id is put into the path, so delete("5", cb) requests /delete_from_cart/5.
     */
    @GET("/delete_from_cart/{id}")
    void delete(@Path("id") String product_id, Callback<JSONObject> callback);

    /**
     * Both values are path segments: update("5", "3", cb) requests /update_cart/5/3.
     */
    @GET("/update_cart/{id}/{quantity}")
    void update(@Path("id") String product_id,
                @Path("quantity") String quantity,
                Callback<JSONObject> callback);



}
