/*
 * Collects the account calls: two registration forms, login, profile edit, push-token update and a
 * points lookup. Every call is asynchronous and reports through a callback. The form calls send
 * their arguments as POST fields, and the points call puts the token in the path. Logging in and
 * editing the profile both yield SignInMain, so one handler type can serve both.
 */
package net.pridelor.apps.k24.interfaces;

import net.pridelor.apps.k24.model.Score;
import net.pridelor.apps.k24.model.SignInMain;
import net.pridelor.apps.k24.model.SignUpMain;
import net.pridelor.apps.k24.model.Users;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

public interface IUser {


    /**
     * The first parameter is sent under the key name, and the reply is parsed into Users.
     */
    @FormUrlEncoded
    @POST("/userRegistration.php")
    void getUser(@Field("name") String app_name,
                        @Field("email") String email,
                        @Field("password") String password,
                        @Field("mobile") String mobile_number,
                        @Field("type") String user_type,
                        @Field("deviceOS") String deviceOS,
                        @Field("deviceName") String deviceName,
                        @Field("deviceToken") String deviceToken,
                        Callback<Users> callback);


    /**
     * Phone and password identify the user. The device OS and push token are sent along with them,
     * and the reply is parsed into SignInMain.
     */
    @FormUrlEncoded
    @POST("/login_mobile")
    void logIn(@Field("password") String password,
               @Field("phone") String phone,
               @Field("deviceOs") String deviceOs,
               @Field("fireBaseToken") String fireBaseToken,
               Callback<SignInMain> callback);

    /**
     * Registers through /signup with seven form fields and returns SignUpMain. The push token goes
     * under the key firBaseToken, so a server reading a different key will not receive it.
     */
    @FormUrlEncoded
    @POST("/signup")
    void addUser(@Field("name") String name,
               @Field("email") String email,
               @Field("password") String password,
               @Field("phone") String phone,
                 @Field("type") String type,
               @Field("deviceOS") String deviceOs,
               @Field("firBaseToken") String fireBaseToken,
               Callback<SignUpMain> callback);

    /**
     * The token sent with the profile fields selects the account to change.
     */
    @FormUrlEncoded
    @POST("/profile/edit")
    void editProfile(@Field("token") String token,
               @Field("name") String name,
               @Field("email") String email,
                   @Field("password") String password,
               @Field("deviceOS") String deviceOs,
               @Field("firBaseToken") String fireBaseToken,
               Callback<SignInMain> callback);

    /**
     * Sends the user id and the new push token under the key fireBaseToekn, exactly as spelled in
     * the annotation, and returns a raw JSONObject.
     */
    @FormUrlEncoded
    @POST("/update_user_token")
    void updateToken(@Field("user_id") String user_id,
               @Field("fireBaseToekn") String fireBaseToekn,
               Callback<JSONObject> callback);


    /**
     * The token is a path segment, so getUserPoints("abc", cb) requests /getUserPoints/abc, and
     * the reply is read as Score.
     */
    @GET("/getUserPoints/{token}")
    void getUserPoints(@Path("token") String user_token,
                       Callback<Score> callback);

}
