/*
 * Answers each GetSubCategoryEvent posted on the Otto bus by requesting the sub-categories for
 * event.id through the shared SubCategoriesFromServer, then posts a SendSubCategoryEvent with the
 * reply, or an Error_Ver on failure.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetSubCategoryEvent;
import net.pridelor.apps.k24.SendXEvents.SendSubCategoryEvent;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.SubCategories;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SubCategoriesManager {


    private Context mContext;
    private Bus mbus;
    private SubCategoriesFromServer mSubCategories;


    public SubCategoriesManager(Context ctx, Bus mbus) {

        this.mContext = ctx;
        this.mbus = mbus;
        mSubCategories = SubCategoriesFromServer.getInstance();
    }


    /**
     * Invoked by Otto for each GetSubCategoryEvent posted while this object is registered; it
     * returns once the request is queued.
     */
    @Subscribe
    public void onGetSubCategoryEvent(GetSubCategoryEvent event) {
        Callback<SubCategories> cb = new Callback<SubCategories>() {
            @Override
            public void success(SubCategories subs, Response response) {
                mbus.post(new SendSubCategoryEvent(subs));

            }

            @Override
            public void failure(RetrofitError error) {
                mbus.post(new Error_Ver());
            }
        };

        mSubCategories.getSubCategory(event.id, cb);

    }

}
