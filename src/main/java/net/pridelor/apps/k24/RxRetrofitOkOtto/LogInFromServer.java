/*
 * Lazily creates one Retrofit RestAdapter over OkHttp, pointed at urls.URL_BASE, and forwards
 * login requests to an ILogin proxy built from it. The adapter is kept in a static field set by
 * the private constructor.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import com.squareup.okhttp.OkHttpClient;

import net.pridelor.apps.k24.config.urls;
import net.pridelor.apps.k24.interfaces.ILogin;
import net.pridelor.apps.k24.model.LoginMain;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class LogInFromServer implements ILogin{
    private static LogInFromServer instance ;
    private String URL = urls.URL_BASE;
    private static RestAdapter mRestAdapter;



    private LogInFromServer() {
        mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(URL)
                .setClient(new OkClient(new OkHttpClient()))
                .build();

    }

    public static LogInFromServer getInstance() {
        if(instance == null) {
            instance = new LogInFromServer();
        }
        return instance;
    }

    @Override
    public void getUser(String mail,String password, Callback<LoginMain> cb) {
        // Builds a new proxy on each call. The reply is delivered through cb.
        mRestAdapter.create(ILogin.class).getUser(mail,password,cb);
    }
}
