/*
 * Forwards order calls to a Retrofit proxy of IOrder on one shared RestAdapter. makeOrder places
 * an order with thirteen string fields, and gerMyOrders fetches a user's orders by token. Both
 * pass their arguments through in the order given and return nothing; replies arrive through the
 * callback.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import com.squareup.okhttp.OkHttpClient;

import net.pridelor.apps.k24.config.urls;
import net.pridelor.apps.k24.interfaces.IOrder;
import net.pridelor.apps.k24.model.MyOrdersMain;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * Singleton holding one RestAdapter for urls.URL_BASE. getInstance has no locking, so it is meant
 * to be first called from one thread.
 */
public class MyOrdersFromServer implements IOrder {
    private static MyOrdersFromServer instance ;
    private String URL = urls.URL_BASE;
    /**
     * Static, yet assigned by the private constructor, so it is set only after getInstance has
     * run.
     */
    private static RestAdapter mRestAdapter;

    private MyOrdersFromServer() {
        mRestAdapter = new RestAdapter.Builder()
                .setEndpoint(URL)
                .setClient(new OkClient(new OkHttpClient()))
                .build();
    }

    public static MyOrdersFromServer getInstance() {
        if(instance == null) {
            instance = new MyOrdersFromServer();
        }
        return instance;
    }

    @Override
    public void makeOrder(String user_id, String user_token, String address, String lat, String lng, String note, String priod, String order_time, String region, String discount, String delivery, String service, String fireBaseToken, Callback<JSONObject> cb) {
        // All thirteen parameters are strings passed by position, so a swapped argument compiles
        // without warning; keep this order matched to IOrder.
        mRestAdapter.create(IOrder.class).makeOrder(user_id, user_token, address, lat, lng, note, priod, order_time, region, discount, delivery, service, fireBaseToken, cb);
    }

    @Override
    public void gerMyOrders(String user_token, Callback<MyOrdersMain> cb) {
        mRestAdapter.create(IOrder.class).gerMyOrders(user_token, cb);
    }
}
