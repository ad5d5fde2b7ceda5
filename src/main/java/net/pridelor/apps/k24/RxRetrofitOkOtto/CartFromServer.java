/*
 * Forwards cart calls to a Retrofit proxy of ICart, so callers use the ICart methods without
 * building an adapter themselves. Each method passes its arguments and callback through unchanged
 * and returns at once. Results arrive later through the callback.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import com.squareup.okhttp.OkHttpClient;

import net.pridelor.apps.k24.config.urls;
import net.pridelor.apps.k24.interfaces.ICart;
import net.pridelor.apps.k24.model.Carts;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Singleton holding one RestAdapter for urls.URL_BASE. getInstance has no locking, so it is meant
 * to be first called from one thread.
 */
public class CartFromServer implements ICart {
    private static CartFromServer instance ;
    private String URL = urls.URL_BASE;
    /**
     * Static, yet assigned only by the private constructor, so it is set once getInstance has run;
     * every method depends on that.
     */
    private static RestAdapter mRestAdapter;

    private CartFromServer() {
        mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(URL)
                .setClient(new OkClient(new OkHttpClient()))
                .build();
    }

    public static CartFromServer getInstance() {
        if(instance == null) {
            instance = new CartFromServer();
        }
        return instance;
    }

    @Override
    public void getCarts(String user_id, Callback<Carts> cb) {
        // A new ICart proxy is built from the shared adapter on every call; only the RestAdapter
        // and its OkHttp client are reused.
        mRestAdapter.create(ICart.class).getCarts(user_id, cb);
    }

    @Override
    public void post(String token, Integer product_id, Integer amount, String date, String time, String address, String gender, String notes, Callback<JSONObject> cb) {
        mRestAdapter.create(ICart.class).post(token, product_id, amount, date, time, address, gender, notes, cb);
    }

    @Override
    public void delete(String product_id, Callback<JSONObject> cb) {
        mRestAdapter.create(ICart.class).delete(product_id, cb);
    }

    @Override
    public void update(String product_id, String quantity, Callback<JSONObject> cb) {
        mRestAdapter.create(ICart.class).update(product_id, quantity, cb);
    }
}
