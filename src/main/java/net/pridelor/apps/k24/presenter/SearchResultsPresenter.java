/*
 * Runs a search whose criteria come from the launching intent, and lists the results. The
 * constructor reads the category id, name, city, district, date, parts, rent and page from the
 * extras. Each onResume registers on the Otto bus, builds a loading dialog and posts a
 * GetSearchEvent with those values. The SendSearchEvent reply fills the list or shows a no-results
 * message, and an Error_Ver reply ends with a connection toast. Because onResume posts again after
 * every pause, returning to the screen runs the same search again. The dialog is created in
 * onResume, so onResume has to run before the handlers and onPause.
 */
package net.pridelor.apps.k24.presenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import net.pridelor.apps.k24.GetXEvents.GetSearchEvent;
import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.SendXEvents.SendSearchEvent;
import net.pridelor.apps.k24.adapters.SearchAdapter;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.Search;
import net.pridelor.apps.k24.view.activities.CustomTextView;
import net.pridelor.apps.k24.view.activities.SearchResultsActivity;

public class SearchResultsPresenter {

    private Bus mBus;

    int counter = 0;
    ProgressDialog progressDialog;
    private Dialog spinner;
    private Throwable error;
    SearchAdapter adapter;
    RecyclerView recyclerView;
    String name,date,parts,rent,city,district,page;
    private SearchResultsActivity view;
    String catId;

    public SearchResultsPresenter(SearchResultsActivity view){
        mBus = OttoBusProvider.getInstance();
        this.view = view;
        progressDialog = new ProgressDialog(view);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Extras are read once here; getStringExtra returns null for a missing extra, and that
        // null is passed on in the event.
        catId = view.getIntent().getStringExtra("catid");
        name = view.getIntent().getStringExtra("name");
        city = view.getIntent().getStringExtra("city");
        district = view.getIntent().getStringExtra("district");
        date = view.getIntent().getStringExtra("date");
        parts = view.getIntent().getStringExtra("parts");
        rent = view.getIntent().getStringExtra("rent");
        // The page extra uses the key "Page" with a capital P and is kept as a string.
        page = view.getIntent().getStringExtra("Page");

    }

    public void onTakeView(SearchResultsActivity view){
        this.view = view;
        publish();
    }


    private void publish() {
    }

    public void onResume() {
        // Registering before the post below lets this presenter receive the reply events for that
        // search.
        mBus.register(this);

        progressDialog = new ProgressDialog(view);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);



        spinner = new Dialog(this.view);
        spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner.setContentView(R.layout.dialogue_progress);
        spinner.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        spinner.setTitle("");

        Display display = view.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Full width and a third of the display height; 1920 pixels tall gives 1920 / 6 = 320,
        // then 2 * 320 = 640.
        spinner.getWindow().setLayout(width, 2 * (height / 6));

        ProgressBar progressbar1 = (ProgressBar) spinner.findViewById(R.id.progress1);
        progressbar1.getIndeterminateDrawable().setColorFilter(
                Color.parseColor("#e9be6f"), android.graphics.PorterDuff.Mode.MULTIPLY);

        view.runOnUiThread(new Runnable() {
            public void run() {
                SharedPreferences pref_shared = view.getSharedPreferences("user", Context.MODE_PRIVATE);
                pref_shared.getString("id", "");
                // The event carries the intent values exactly as the constructor read them.
                mBus.post(new GetSearchEvent(catId,name,city,district,date,parts,rent,page));
                spinner.show();
            }
        });
    }

    /**
     * The spinner goes with the pause; onResume shows a new one with the search it posts again.
     */
    public void onPause() {
        mBus.unregister(this);
        spinner.dismiss();
    }

    @Subscribe
    public void onSendSearchEvent(SendSearchEvent event) {
        List<Search> to = event.getRests();
        // A reply of zero items, or of one item whose name is null, counts as no results: the list
        // is hidden and tv_no is shown. Any other reply, such as one named item or three items,
        // shows the list.
        if(to.size()==1||to.size()==0){
            if(to.isEmpty()||to.get(0).getName()==null){
                recyclerView = (RecyclerView)view.findViewById(R.id.rv_favorite);
                recyclerView.setVisibility(View.INVISIBLE);
                CustomTextView tv = (CustomTextView) view.findViewById(R.id.tv_no);
                tv.setVisibility(View.VISIBLE);


            }else {
                recyclerView = (RecyclerView) view.findViewById(R.id.rv_favorite);
                recyclerView.setVisibility(View.VISIBLE);
                CustomTextView tv = (CustomTextView) view.findViewById(R.id.tv_no);
                tv.setVisibility(View.INVISIBLE);
            }
        }else{
            recyclerView = (RecyclerView)view.findViewById(R.id.rv_favorite);
            recyclerView.setVisibility(View.VISIBLE);
            CustomTextView tv = (CustomTextView) view.findViewById(R.id.tv_no);
            tv.setVisibility(View.INVISIBLE);

        }


        spinner.hide();
        recyclerView = (RecyclerView)view.findViewById(R.id.rv_favorite);
        // The adapter is set even in the no-results case, over whatever came back, so a single
        // unnamed item is bound but stays hidden.
        adapter = new SearchAdapter(view, to,view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(view);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A failed request ends the wait, and the user is asked to check the connection.
     */
    @Subscribe
    public void onSendVerificationEvent(Error_Ver error) {
        spinner.hide();
        Ma3allemApp.getInstance().makeToast(view.getString(R.string.internet), view);
    }

}
