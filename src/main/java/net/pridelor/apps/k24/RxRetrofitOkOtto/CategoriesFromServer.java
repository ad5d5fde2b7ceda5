/*
 * Forwards the category request to a Retrofit proxy of ICategory built on one shared RestAdapter;
 * the result reaches the caller only through the callback.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import com.squareup.okhttp.OkHttpClient;

import net.pridelor.apps.k24.config.urls;
import net.pridelor.apps.k24.interfaces.ICategory;
import net.pridelor.apps.k24.model.Categories;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Singleton holding one RestAdapter for urls.URL_BASE. getInstance has no locking, so it is meant
 * to be first called from one thread.
 */
public class CategoriesFromServer implements ICategory {
    private static CategoriesFromServer instance ;
    private String URL = urls.URL_BASE;
    /**
     * Static, yet set by the private constructor, so getCategory works only on an instance
     * obtained from getInstance.
     */
    private static RestAdapter mRestAdapter;

    private CategoriesFromServer() {
        mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(URL)
                .setClient(new OkClient(new OkHttpClient()))
                .build();
    }

    public static CategoriesFromServer getInstance() {
        if(instance == null) {
            instance = new CategoriesFromServer();
        }
        return instance;
    }

    @Override
    public void getCategory(Callback<Categories> cb) {
        // Builds a fresh ICategory proxy on every call from the shared adapter.
        mRestAdapter.create(ICategory.class).getCategory(cb);
    }
}
