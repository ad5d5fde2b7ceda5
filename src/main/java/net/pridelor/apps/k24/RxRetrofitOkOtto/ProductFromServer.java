/*
 * Forwards the product page request to a Retrofit proxy of IProduct on one shared RestAdapter; the
 * page index travels as an int, and the result arrives only through the callback.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import com.squareup.okhttp.OkHttpClient;

import net.pridelor.apps.k24.config.urls;
import net.pridelor.apps.k24.interfaces.IProduct;
import net.pridelor.apps.k24.model.Products;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Singleton holding one RestAdapter for urls.URL_BASE. getInstance has no locking, so it is meant
 * to be first called from one thread.
 */
public class ProductFromServer implements IProduct {
    private static ProductFromServer instance ;
    private String URL = urls.URL_BASE;
    /**
     * Static, yet set by the private constructor, so getProduct works only on an instance from
     * getInstance.
     */
    private static RestAdapter mRestAdapter;

    private ProductFromServer() {
        mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(URL)
                .setClient(new OkClient(new OkHttpClient()))
                .build();
    }

    public static ProductFromServer getInstance() {
        if(instance == null) {
            instance = new ProductFromServer();
        }
        return instance;
    }

    @Override
    public void getProduct(String id, int index, Callback<Products> cb) {
        // Builds a new IProduct proxy from the shared adapter on every call.
        mRestAdapter.create(IProduct.class).getProduct(id, index, cb);
    }
}
