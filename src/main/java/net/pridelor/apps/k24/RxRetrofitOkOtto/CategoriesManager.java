/*
 * Subscribes to GetCategoryEvent on the Otto bus and answers on the same bus once the
 * CategoriesFromServer callback fires, so the request and its reply are apart in time. The manager
 * must be registered on the bus first; otherwise the request goes unanswered. The event carries no
 * data, so every request fetches the whole category list.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetCategoryEvent;
import net.pridelor.apps.k24.SendXEvents.SendCategoryEvent;
import net.pridelor.apps.k24.model.Categories;
import net.pridelor.apps.k24.model.Error_Ver;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns GetCategoryEvent from the Otto bus into a categories request. On success it posts the
 * reply as SendCategoryEvent.
 */
public class CategoriesManager {
    private Context mContext;
    private Bus mbus;
    private CategoriesFromServer mCategories;

    public CategoriesManager(Context context, Bus bus){
        this.mContext = context;
        this.mbus = bus;
        // The singleton means every manager shares one RestAdapter.
        this.mCategories = CategoriesFromServer.getInstance();

    }

    @Subscribe
    public void onGetCategoryEvent(GetCategoryEvent event) {


        Callback<Categories> cb = new Callback<Categories>() {
            @Override
            public void success(Categories categories, Response response) {
                mbus.post(new SendCategoryEvent(categories)) ;
            }

            // A failure posts Error_Ver, so the screen that waits on the reply can end its wait.
            @Override
            public void failure(RetrofitError error) {
                mbus.post(new Error_Ver());
            }
        } ;
        // Returns immediately; nothing is posted until Retrofit calls success or failure.
        mCategories.getCategory(cb);



    }


}
