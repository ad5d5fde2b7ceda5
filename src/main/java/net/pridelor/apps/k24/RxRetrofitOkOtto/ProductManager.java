/*
 * Subscribes to GetProductEvent on the Otto bus, asks ProductFromServer for that subcategory page,
 * and posts the outcome on the same bus from the callback. The manager must be registered before
 * the request is posted. A reply reaches every subscriber of SendProductEvent, not only the screen
 * that asked.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetProductEvent;
import net.pridelor.apps.k24.SendXEvents.SendProductEvent;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.Products;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns GetProductEvent from the Otto bus into a request for one page of products. On success it
 * posts the reply as SendProductEvent.
 */
public class ProductManager {
    private Context mContext;
    private Bus mbus;
    private ProductFromServer mProducts;

    public ProductManager(Context context, Bus bus){
        this.mContext = context;
        this.mbus = bus;
        this.mProducts = ProductFromServer.getInstance();

    }

    @Subscribe
    public void onGetProductEvent(GetProductEvent event) {


        Callback<Products> cb = new Callback<Products>() {
            @Override
            public void success(Products products, Response response) {
                mbus.post(new SendProductEvent(products)) ;
            }

            // A failure posts Error_Ver, so the screen that waits on the reply can end its wait.
            @Override
            public void failure(RetrofitError error) {
                mbus.post(new Error_Ver());
            }
        } ;
        // catId and page pass through unchanged; for example page 2 of catId "5" becomes
        // getProduct("5", 2, cb).
        mProducts.getProduct(event.catId, event.page, cb);



    }


}
