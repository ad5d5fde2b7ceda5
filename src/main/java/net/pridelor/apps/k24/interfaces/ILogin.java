/*
 * Sends email and password as form fields to /userLogin.php and passes the parsed LoginMain
 * wrapper to the callback.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.LoginMain;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface ILogin {

    @FormUrlEncoded
    @POST("/userLogin.php")
    void getUser(@Field("email") String email,
                 @Field("password") String password,
                 Callback<LoginMain> callback);
}
