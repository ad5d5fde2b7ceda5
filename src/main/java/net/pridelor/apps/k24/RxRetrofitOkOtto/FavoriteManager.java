/*
 * Otto subscriber that turns a GetFavoriteEvent into a favorites request and posts the outcome
 * back on the same bus. It must be registered on the bus to receive events. Success posts
 * SendFavoriteEvent and failure posts Error_Ver.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetFavoriteEvent;
import net.pridelor.apps.k24.SendXEvents.SendFavoriteEvent;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.Favorites;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FavoriteManager  {
    private Context mContext;
    private Bus mbus;
    private FavoriteFromServer mFavClient;

    public FavoriteManager(Context context, Bus bus){
        this.mContext = context;
        this.mbus = bus;
        this.mFavClient = FavoriteFromServer.getInstance();

    }

    @Subscribe
    public void onGetFavoriteEvent(GetFavoriteEvent event) {


        Callback<Favorites> cb = new Callback<Favorites>() {
            @Override
            public void success(Favorites myFavorites, Response response) {
                // Subscribers get only the list from getFavorites, not the Favorites wrapper or
                // the HTTP response.
                mbus.post(new SendFavoriteEvent(myFavorites.getFavorites())) ;
            }

            // A failure posts Error_Ver, so the screen that waits on the reply can end its wait.
            @Override
            public void failure(RetrofitError error) {
                mbus.post(new Error_Ver());
            }
        } ;
        mFavClient.getFavorites(event.user_id, cb);



    }


}
