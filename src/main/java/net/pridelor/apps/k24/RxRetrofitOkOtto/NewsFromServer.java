/*
 * Holds a lazily created singleton with its own RestAdapter for urls.URL_BASE. getNews, however,
 * builds its INews proxy from the app-wide adapter returned by Ma3allemApp.getRestAdapter. Before
 * each request it reads the stored user id from the SharedUser preferences to choose which id to
 * send.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.okhttp.OkHttpClient;

import net.pridelor.apps.k24.cach.SharedUser;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.config.urls;
import net.pridelor.apps.k24.interfaces.INews;
import net.pridelor.apps.k24.model.News;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class NewsFromServer implements INews{
    private static NewsFromServer instance ;
    private String URL = urls.URL_BASE;
    private static RestAdapter mRestAdapter;



    private NewsFromServer() {
        mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(URL)
                .setClient(new OkClient(new OkHttpClient()))
                .build();

    }

    public static NewsFromServer getInstance() {
        if(instance == null) {
            instance = new NewsFromServer();
        }
        return instance;
    }

    @Override
    public void getNews(String user_id, Callback<News> cb) {
        INews mFav = Ma3allemApp.getRestAdapter().create(INews.class);
        SharedPreferences sharedPref = Ma3allemApp.context.getSharedPreferences(SharedUser.shared_pref_NAME, Context.MODE_PRIVATE);
        String id = sharedPref.getString(SharedUser.sharedID,"");
        // a user who is not logged in requests the news as user "0"
        if(id.equals(""))
        {
            mFav.getNews("0", cb);

        }
        else {
            // When an id is stored, the caller's user_id is sent, not the stored one. With stored
            // id "12" and user_id "5", the request carries "5"; with no stored id, it carries "0"
            // whatever user_id is.
            mFav.getNews(user_id, cb);
        }
    }

}
