/*
 * Otto subscriber that requests news for the user_id of a GetNewsEvent and posts the outcome on
 * the same bus. Success posts SendNewsEvent with the reply's result, and failure posts Error_Ver.
 * It must be registered on the bus to receive events.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetNewsEvent;
import net.pridelor.apps.k24.SendXEvents.SendNewsEvent;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.News;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewsManager {
    private Context mContext;
    private Bus mbus;
    private NewsFromServer mNewsClient;

    public NewsManager(Context context, Bus bus){
        this.mContext = context;
        this.mbus = bus;
        this.mNewsClient = NewsFromServer.getInstance();

    }

    @Subscribe
    public void onGetNewsEvent(GetNewsEvent event) {

        Callback<News> cb = new Callback<News>() {
            @Override
            public void success(News news, Response response) {
                mbus.post(new SendNewsEvent(news.getResult())) ;
            }

            // A failure posts Error_Ver, so the screen that waits on the reply can end its wait.
            @Override
            public void failure(RetrofitError error) {
                mbus.post(new Error_Ver());
            }
        } ;
        // NewsFromServer may replace this user_id with "0" when no user id is stored.
        mNewsClient.getNews(event.user_id, cb);



    }


}
