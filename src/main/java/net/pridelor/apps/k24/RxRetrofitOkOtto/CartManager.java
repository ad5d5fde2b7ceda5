/*
 * Bridges the Otto bus and CartFromServer. A registered CartManager receives GetCartEvent and
 * starts the asynchronous cart fetch; the callback later posts the result on the same bus. The
 * manager must be registered on the bus before the request is posted, or the event has no
 * subscriber.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetCartEvent;
import net.pridelor.apps.k24.SendXEvents.SendCartEvent;
import net.pridelor.apps.k24.model.Carts;
import net.pridelor.apps.k24.model.Error_Ver;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns GetCartEvent from the Otto bus into a cart request. It posts the reply as SendCartEvent,
 * or Error_Ver when the request fails, so the cart screen can end its loading dialog either way.
 */
public class CartManager {
    private Context mContext;
    private Bus mbus;
    private CartFromServer mCartClient;

    public CartManager(Context context, Bus bus){
        this.mContext = context;
        this.mbus = bus;
        this.mCartClient = CartFromServer.getInstance();

    }

    @Subscribe
    public void onGetCartEvent(GetCartEvent event) {


        // The fetch returns at once; nothing is posted until Retrofit calls one of these two
        // methods.
        Callback<Carts> cb = new Callback<Carts>() {
            @Override
            public void success(Carts carts, Response response) {
                mbus.post(new SendCartEvent(carts)) ;
            }

            @Override
            public void failure(RetrofitError error) {
                // The error event carries nothing from RetrofitError, so listeners cannot tell a
                // network failure from a server error.
                mbus.post(new Error_Ver());
            }
        } ;
        mCartClient.getCarts(event.user_id, cb);



    }


}
