/*
 * Sends one cart item to the server as a form-encoded POST, and the reply reaches the callback as
 * a JSONObject.
 */
package net.pridelor.apps.k24.interfaces;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface IAddToCart {
    /**
     * Each argument becomes one form field under the key in its annotation. total_price is a
     * Double, so its text form is sent: 12.5 goes as 12.5 and 10 goes as 10.0.
     */
    @FormUrlEncoded
    @POST("/add_to_cart")
    void addToCart(@Field("user_id") String user_id,
                   @Field("user_token") String user_token,
                   @Field("user_phone") String user_phone,
                   @Field("user_name") String user_name,
                   @Field("product_name") String product_name,
                   @Field("product_id") String product_id,
                   @Field("quantity") String quantity,
                   @Field("total_price") Double total_price,
                   @Field("product_image") String product_image,
                   Callback<JSONObject> callback);
}
