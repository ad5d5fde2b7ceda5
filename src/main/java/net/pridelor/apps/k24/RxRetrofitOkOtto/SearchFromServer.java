/*
 * Sends the search request to the server through Retrofit, as one lazily created instance: the
 * first getInstance call builds the adapter on urls.URL_BASE with an OkHttp client, and
 * getSearches forwards every argument and the callback to an ISearch proxy made from that adapter.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import com.squareup.okhttp.OkHttpClient;

import net.pridelor.apps.k24.config.urls;
import net.pridelor.apps.k24.interfaces.ISearch;
import net.pridelor.apps.k24.model.Searches;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class SearchFromServer implements ISearch {

    private static SearchFromServer instance = null;
    private String URL = urls.URL_BASE;
    private static RestAdapter mRestAdapter;

    private SearchFromServer() {
        mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(URL)
                .setClient(new OkClient(new OkHttpClient()))
                .build();
    }

    /**
     * Builds the instance, and with it the static adapter, on the first call only; every later
     * call returns that same object.
     */
    public static SearchFromServer getInstance() {

        if (instance == null) {
            instance = new SearchFromServer();
        }
        return instance;
    }

    @Override
    public void getSearches(String catId, String name, String city, String district, String date, String parts, String rent, String page, Callback<Searches> cb) {
        mRestAdapter.create(ISearch.class).getSearches(catId, name, city, district, date, parts, rent, page, cb);
    }
}
