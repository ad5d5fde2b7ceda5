/*
 * Fetches the category list for CategoriesActivity over the Otto bus, shows it in a RecyclerView,
 * and can request one location fix. The constructor builds the dialogs and calls onTakeView.
 * onTakeView sends the request at once when Ma3allemApp reports a connection, and otherwise shows
 * a toast. makeGetCategories empties the shared categories list, counts the request, posts a
 * GetCategoryEvent and shows the spinner. A SendCategoryEvent reply appends the result and binds a
 * new CategoryAdapter, while an Error_Ver reply only ends the wait. onResume also copies the cart
 * count saved by the cart screen into the activity's badge.
 */
package net.pridelor.apps.k24.presenter;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import net.pridelor.apps.k24.GetXEvents.GetCategoryEvent;
import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.SendXEvents.SendCategoryEvent;
import net.pridelor.apps.k24.adapters.CategoryAdapter;
import net.pridelor.apps.k24.cach.CartSharedPreference;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.Categories;
import net.pridelor.apps.k24.model.Category;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.view.activities.CategoriesActivity;
import net.pridelor.apps.k24.view.activities.CustomTextView;

public class CategoriesPresenter {

    private Bus mBus = OttoBusProvider.getInstance();
    CategoryAdapter categoryAdapter;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerCategories;
    private Dialog spinner;
    private boolean loading_near = true;
    /**
     * The categories the adapter shows. clearCats empties this list before each later request, and
     * updatUI appends to it.
     */
    List<Category> categories = new ArrayList<Category>();
    private ProgressBar bar;

    private CategoriesActivity view;

    private Throwable error;
    CustomTextView tabView;


    ProgressDialog progressDialog;

    /**
     * latitude and longitude are set later by the listener in setLatLng. Both stay 0.0 until a fix
     * arrives.
     */
    double latitude;
    double longitude;

    /**
     * Counts the requests made by makeGetCategories; the count goes up before each post.
     */
    int requestCount = 0;

    public CategoriesPresenter(CategoriesActivity view) {
        this.view = view;

        progressDialog = new ProgressDialog(this.view);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // This spinner is built once per presenter and shown again for each request. It is
        // dismissed on a reply or an error.
        spinner = new Dialog(this.view);
        spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner.setContentView(R.layout.dialogue_progress);
        spinner.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        spinner.setTitle("");
        Display display = this.view.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Full width and two sixths of the height, in integer math: a height of 1920 gives 1920 /
        // 6 = 320, times 2 = 640 pixels.
        spinner.getWindow().setLayout(width, height / 6 * 2);
        ProgressBar progressBar = (ProgressBar) spinner.findViewById(R.id.progress1);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(Color.parseColor("#a5c3d3"), PorterDuff.Mode.MULTIPLY);
        tabView = (CustomTextView) this.view.findViewById(R.id.tab);
        // The request starts here, before onResume has registered the presenter for replies.
        onTakeView(this.view);
    }

    public void onTakeView(CategoriesActivity view) {
        this.view = view;
        publish();
    }

    // Publish category related items to UI
    private void publish() {
        // When there is no connection, no request is posted and the spinner is not shown.
        if (Ma3allemApp.getInstance().isOnline()) {
            makeGetCategories();
        } else {
            Ma3allemApp.getInstance().makeToast(view.getString(R.string.internet), view);
        }

    }

    // register Bus when activity is becoming active
    public void onResume() {
        // Shows the count that CartPresenter writes after each cart reply. The badge is blank when
        // no cart has been loaded yet.
        view.getCountTextView().setText(view.getSharedPreferences(CartSharedPreference.shared_pref_NAME, Context.MODE_PRIVATE)
                .getString(CartSharedPreference.sharedCount, ""));
        mBus.register(this);
    }

    // Unregister Bus when activity becoming inactive
    public void onPause() {
        mBus.unregister(this);
    }


    // Handle Response and report result to UI
    @Subscribe
    public void onSendCategoryEvent(SendCategoryEvent event) {
        bar = (ProgressBar) view.findViewById(R.id.progressBar_cat);
        Categories categories = event.getCategories();

        // getResult is passed on without a null check, so the reply must carry a result list.
        spinner.dismiss();
        bar.setVisibility(View.INVISIBLE);
        updatUI(categories.getResult());
    }

    // Configures the adapter and associates it with the RecyclerView
    public void updatUI(List<Category> category) {
        recyclerCategories = (RecyclerView) view.findViewById(R.id.rv_categories);
        // This removal runs only when no request has been counted yet and the list already holds
        // items. The check at requestCount == 1 below covers the first counted request.
        if (requestCount == 0 && categories.size() > 0)
            recyclerCategories.removeAllViews();
        // Appends to the list rather than replacing it. Once the list view exists,
        // makeGetCategories empties the list first, so a refresh shows only the new items.
        for (int i = 0; i < category.size(); i++) {
            categories.add(category.get(i));
        }
        layoutManager = new LinearLayoutManager(view);
        if (requestCount == 1)
            recyclerCategories.removeAllViews();
        // A new adapter over the same list, with a new layout manager, is bound on every call.
        categoryAdapter = new CategoryAdapter(view, categories, view);
        recyclerCategories.setHasFixedSize(true);
        recyclerCategories.setLayoutManager(layoutManager);
        recyclerCategories.setAdapter(categoryAdapter);
    }


    // Requests the categories over the bus
    public void makeGetCategories() {

        // recyclerCategories stays null until the first reply, and at that point the list is still
        // empty. So clearing is needed only from the second request on.
        if (recyclerCategories != null)
            clearCats();
        requestCount++;
        bar = (ProgressBar) view.findViewById(R.id.progressBar_cat);
        progressDialog = new ProgressDialog(view);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // runOnUiThread runs the block at once when called on the UI thread; from any other thread
        // it queues the block.
        view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBus.post(new GetCategoryEvent());
                spinner.show();

            }
        });


    }

    /**
     * Asks for fine location permission if it is missing, and returns; with the permission it
     * requests a single location fix with low power and medium accuracy. latitude and longitude
     * are set later by the listener, not when this method returns.
     */
    public void setLatLng() {
        if (ContextCompat.checkSelfPermission(view, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 identifies this permission's answer in the activity's result
            // callback.
            ActivityCompat.requestPermissions(view, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            // The answer comes later; without the permission the request below would throw.
            return;
        }

        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                // A latitude of exactly 0 is treated as no position, and both values are set to
                // -1.
                if (latitude == 0) {
                    latitude = -1;
                    longitude = -1;
                }

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d("Status Changed", String.valueOf(status));
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.d("Provider Enabled", provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.d("Provider Disabled", provider);
            }
        };

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(true);
        criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);

        LocationManager locationService = (LocationManager) Ma3allemApp.context.getSystemService(Context.LOCATION_SERVICE);
        // A null looper makes the listener run on the calling thread's looper. This method must
        // therefore be called from a thread that has a looper, such as the UI thread.
        locationService.requestSingleUpdate(criteria, locationListener, null);
    }

    /**
     * Empties the list by removing index 0 as many times as it had items, so 4 items take 4
     * removals. It then binds a fresh adapter. An empty list and its RecyclerView are left as they
     * are.
     */
    public void clearCats() {
        int size = categories.size();

        if (size > 0) {
            for (int i = 0; i < size; i++) {
                categories.remove(0);
            }

            layoutManager = new LinearLayoutManager(view);
            categoryAdapter = new CategoryAdapter(view, categories, view);
            recyclerCategories.setHasFixedSize(true);
            recyclerCategories.setLayoutManager(layoutManager);
            recyclerCategories.setAdapter(categoryAdapter);

        }
    }

    /**
     * A failed request ends the wait, and the user is asked to check the connection.
     */
    @Subscribe
    public void onSendVerificationEvent(Error_Ver error) {
        // dismiss is used rather than hide; the same spinner can still be shown again by the next
        // request.
        spinner.dismiss();
        view.findViewById(R.id.progressBar_cat).setVisibility(View.INVISIBLE);
        Ma3allemApp.getInstance().makeToast(view.getString(R.string.internet), view);
    }
}
