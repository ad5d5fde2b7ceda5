/*
 * Lazily creates one Retrofit RestAdapter over OkHttp, pointed at urls.URL_BASE. The private
 * constructor stores the adapter in a static field, so it exists once getInstance has run.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import com.squareup.okhttp.OkHttpClient;

import net.pridelor.apps.k24.config.urls;
import net.pridelor.apps.k24.interfaces.IFavorite;
import net.pridelor.apps.k24.model.Favorites;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class FavoriteFromServer implements IFavorite{
    private static FavoriteFromServer instance ;
    private String URL = urls.URL_BASE;
    private static RestAdapter mRestAdapter;



    private FavoriteFromServer() {
        mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(URL)
                .setClient(new OkClient(new OkHttpClient()))
                .build();

    }

    public static FavoriteFromServer getInstance() {
        if(instance == null) {
            instance = new FavoriteFromServer();
        }
        return instance;
    }

    @Override
    public void getFavorites(String user_id, Callback<Favorites> cb) {
        // Builds a new IFavorite proxy on each call. The call returns at once, and the reply
        // arrives through cb.
        mRestAdapter.create(IFavorite.class).getFavorites(user_id, cb);
    }

}
