/*
 * Otto subscriber that requests the orders for the user_token of a GetOrderEvent and posts the
 * outcome on the same bus. Success posts SendOrderEvent with the reply's result, and failure posts
 * Error_Ver. It must be registered on the bus to receive events.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetOrderEvent;
import net.pridelor.apps.k24.SendXEvents.SendOrderEvent;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.MyOrdersMain;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyOrderManager {
    private Context mContext;
    private Bus mbus;
    private MyOrdersFromServer mOrdersClient;

    public MyOrderManager(Context context, Bus bus){
        this.mContext = context;
        this.mbus = bus;
        this.mOrdersClient = MyOrdersFromServer.getInstance();

    }

    @Subscribe
    public void onGetOrderEvent(GetOrderEvent event) {

        Callback<MyOrdersMain> cb = new Callback<MyOrdersMain>() {
            @Override
            public void success(MyOrdersMain myOrders, Response response) {
                mbus.post(new SendOrderEvent(myOrders.getResult())) ;

            }

            // A failure posts Error_Ver, so the screen that waits on the reply can end its wait.
            @Override
            public void failure(RetrofitError error) {
                mbus.post(new Error_Ver());
            }
        } ;
        // The token is passed to gerMyOrders unchanged, and the call returns at once.
        mOrdersClient.gerMyOrders(event.user_token, cb);



    }


}
