/*
 * Wraps the user endpoints behind one lazily created instance: the first getInstance call builds a
 * Retrofit adapter on urls.URL_BASE with an OkHttp client, and getUser forwards its eight values
 * and the callback to an IUser proxy built from that adapter.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import com.squareup.okhttp.OkHttpClient;

import net.pridelor.apps.k24.config.urls;
import net.pridelor.apps.k24.interfaces.IUser;
import net.pridelor.apps.k24.model.Score;
import net.pridelor.apps.k24.model.SignInMain;
import net.pridelor.apps.k24.model.SignUpMain;
import net.pridelor.apps.k24.model.Users;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class UsersProvidersFromServer implements IUser {

    private static UsersProvidersFromServer instance = null;
    private String URL = urls.URL_BASE;
    private static RestAdapter mRestAdapter;

    private UsersProvidersFromServer() {
        mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(URL)
                .setClient(new OkClient(new OkHttpClient()))
                .build();
    }

    /**
     * Creates the instance, and with it the static adapter, on the first call; every later call
     * returns that same object.
     */
    public static UsersProvidersFromServer getInstance() {

        if (instance == null) {
            instance = new UsersProvidersFromServer();
        }
        return instance;
    }
    @Override
    public void logIn(String name, String mail, String password, String mobile, Callback<SignInMain> cb) {

    }

    @Override
    public void addUser(String name, String mail, String password, String mobile, String token, String device_type, String device_name, Callback<SignUpMain> cb) {

    }

    @Override
    public void editProfile(String name, String mail, String user_id, String password, String device_token, String device_type, Callback<SignInMain> cb) {

    }

    @Override
    public void updateToken(String token, String uid, Callback<JSONObject> cb) {

    }

    @Override
    public void getUserPoints(String uid, Callback<Score> cb) {

    }

    @Override
    public void getUser(String name, String mail, String password, String mobile, String token, String device_type, String device_name, String url, Callback<Users> cb) {
        // Arguments pass through in the order received, so callers must supply them in IUser's
        // parameter order; the reply or a RetrofitError reaches cb asynchronously.
        mRestAdapter.create(IUser.class).getUser (name, mail, password, mobile, token, device_type, device_name, url, cb);
    }
}
