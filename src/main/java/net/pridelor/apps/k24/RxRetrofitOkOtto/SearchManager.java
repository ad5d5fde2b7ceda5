/*
 * Turns each GetSearchEvent posted on the Otto bus into a search request through the shared
 * SearchFromServer, then posts the outcome on that same bus: a SendSearchEvent on success, an
 * Error_Ver on failure.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.pridelor.apps.k24.GetXEvents.GetSearchEvent;
import net.pridelor.apps.k24.SendXEvents.SendSearchEvent;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.Search;
import net.pridelor.apps.k24.model.Searches;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchManager {


    private Context mContext;
    private Bus mbus;
    private SearchFromServer mSearchClient;


    public SearchManager(Context ctx, Bus mbus) {

        this.mContext = ctx;
        this.mbus = mbus;
        mSearchClient = SearchFromServer.getInstance();
    }


    /**
     * Runs for each GetSearchEvent posted while this object is registered; the request is
     * asynchronous, so the method returns before either callback runs.
     */
    @Subscribe
    public void onGetSearchEvent(GetSearchEvent Event) {
        Callback<Searches> cb = new Callback<Searches>() {
            @Override
            public void success(Searches restsList, Response response) {

                // A null reply or one with zero results still posts a SendSearchEvent, whose list
                // then holds one default Search, so subscribers never get an empty list from here.
                if (restsList != null && restsList.getRests().size() != 0) {
                    mbus.post(new SendSearchEvent(restsList));
                }else{
                    Search res = new Search();
                    Searches rests = new Searches();
                    List<Search> restsList1 = new ArrayList<>();
                    restsList1.add(res);
                    rests.setRests(restsList1);
                    mbus.post(new SendSearchEvent(rests));
                }

            }

            @Override
            public void failure(RetrofitError error) {
                mbus.post(new Error_Ver());
            }
        };

        mSearchClient.getSearches(Event.catid, Event.name, Event.city, Event.district, Event.date, Event.parts, Event.rent, Event.Page,  cb);

    }

}
