/*
 * Gives one lazily created instance for fetching tasks. The constructor builds its own static
 * adapter, but getTasks builds its ITasks proxy from the adapter that Ma3allemApp.getRestAdapter
 * returns, so that adapter's endpoint and client decide where the request goes.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import com.squareup.okhttp.OkHttpClient;

import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.config.urls;
import net.pridelor.apps.k24.interfaces.ITasks;
import net.pridelor.apps.k24.model.Tasks;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class TasksFromServer implements ITasks {

    private static TasksFromServer instance = null;
    private String URL = urls.URL_BASE;
    private static RestAdapter mRestAdapter;

    private TasksFromServer() {
        mRestAdapter = new RestAdapter.Builder()
                .setEndpoint("https://api.flickr.com")
                .setClient(new OkClient(new OkHttpClient()))
                .build();
    }

    /**
     * Builds the instance on the first call only; later calls return the same object.
     */
    public static TasksFromServer getInstance() {

        if (instance == null) {
            instance = new TasksFromServer();
        }
        return instance;
    }

    @Override
    public void getTasks( Callback<Tasks> cb) {
        Ma3allemApp.getRestAdapter().create(ITasks.class).getTasks(cb);
    }
}
