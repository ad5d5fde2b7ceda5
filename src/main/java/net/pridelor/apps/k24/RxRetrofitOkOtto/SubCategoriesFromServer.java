/*
 * Lazily creates one Retrofit client for the sub-category request, built on urls.URL_BASE with an
 * OkHttp client and full logging, and forwards getSubCategory to an ISubCategory proxy made from
 * that adapter.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import com.squareup.okhttp.OkHttpClient;

import net.pridelor.apps.k24.config.urls;
import net.pridelor.apps.k24.interfaces.ISubCategory;
import net.pridelor.apps.k24.model.SubCategories;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.http.Field;

public class SubCategoriesFromServer implements ISubCategory {

    private static SubCategoriesFromServer instance = null;
    private String URL = urls.URL_BASE;
    private static RestAdapter mRestAdapter;

    private SubCategoriesFromServer() {
        // FULL logging writes every request and response, headers and bodies, to the log.
        mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(URL)
                .setClient(new OkClient(new OkHttpClient()))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
    }

    /**
     * The first call builds the instance and, with it, the static adapter; later calls return that
     * same instance.
     */
    public static SubCategoriesFromServer getInstance() {

        if (instance == null) {
            instance = new SubCategoriesFromServer();
        }
        return instance;
    }

    @Override
    public void getSubCategory(@Field("id") String id, Callback<SubCategories> cb) {
        // Only id and cb are passed on; the reply or the error reaches cb asynchronously.
        mRestAdapter.create(ISubCategory.class).getSubCategory(id, cb);
    }
}
