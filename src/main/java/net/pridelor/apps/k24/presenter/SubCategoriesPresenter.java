/*
 * Loads the sub-categories of one category over an Otto event bus and shows them in a
 * RecyclerView, with a sized dialog spinner shown while waiting. The constructor builds the
 * dialogs and then calls onTakeView, which posts a GetSubCategoryEvent if the device is online or
 * shows a connection toast if not. Replies reach this presenter only between onResume and onPause,
 * while it is registered on the bus. A SendSubCategoryEvent hides the spinner and appends the
 * results to the shared subCategories list, while an Error_Ver hides it and shows the toast.
 * setLatLng separately fills latitude and longitude from one location update.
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

import net.pridelor.apps.k24.GetXEvents.GetSubCategoryEvent;
import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.SendXEvents.SendSubCategoryEvent;
import net.pridelor.apps.k24.adapters.SubCategoryAdapter;
import net.pridelor.apps.k24.cach.CartSharedPreference;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.SubCategories;
import net.pridelor.apps.k24.model.SubCategory;
import net.pridelor.apps.k24.view.activities.CustomTextView;
import net.pridelor.apps.k24.view.activities.SubCategoriesActivity;

public class SubCategoriesPresenter {

    /**
     * Looked up again from the activity each time a request is sent or a reply arrives.
     */
    private ProgressBar progressBar;

    LinearLayoutManager layoutManager;
    SubCategoryAdapter adapter;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;

    /**
     * Written asynchronously by the location listener in setLatLng.
     */
    double latitude;
    double longitude;
    CustomTextView tabView;
    private Throwable error;
    private boolean loading_near = true;
    /**
     * Counts the requests posted by makeGetSubCategories; the first request from the constructor
     * sets it to 1, which makes updatUI clear the RecyclerView's child views.
     */
    int requestCount = 0;
    /**
     * The one list handed to every adapter. Replies append to it and clearCats empties it in
     * place, so it must be cleared before a reload or items would appear twice.
     */
    List<SubCategory> subCategories = new ArrayList<>();
    String categoryId;

    private SubCategoriesActivity view;

    /**
     * One shared bus instance carries both the requests and the replies.
     */
    private Bus mBus = OttoBusProvider.getInstance();
    private Dialog spinner;

    public SubCategoriesPresenter(SubCategoriesActivity view, String Category_id) {
        this.view = view;
        this.categoryId = Category_id;
        progressDialog = new ProgressDialog(this.view);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        spinner = new Dialog(this.view);
        spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner.setContentView(R.layout.dialogue_progress);
        spinner.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        spinner.setTitle("");
        // Sizes the spinner to the full screen width and a third of the height, with the integer
        // division done first: a height of 1000 gives 166 * 2 = 332 pixels.
        Display display = view.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        spinner.getWindow().setLayout(width, ((height / 6) * 2));
        ProgressBar progress1 = (ProgressBar) spinner.findViewById(R.id.progress1);
        // MULTIPLY tints the spinner's indeterminate drawable with the given colour.
        progress1.getIndeterminateDrawable().setColorFilter(Color.parseColor("#a5c3d3"), PorterDuff.Mode.MULTIPLY);
        tabView = (CustomTextView) view.findViewById(R.id.tab);
        // Starts the first load as soon as the presenter exists.
        onTakeView(view);
    }

    /**
     * Also reattaches a new activity instance; each call sends a fresh request.
     */
    public void onTakeView(SubCategoriesActivity view) {
        this.view = view;
        publish();
    }

    private void publish() {
        if (Ma3allemApp.getInstance().isOnline()) {
            makeGetSubCategories();
        } else {
            Ma3allemApp.getInstance().makeToast(view.getString(R.string.internet), view);
        }
    }

    public void onResume() {
        // Shows the cart count stored as a string, or empty text if none has been saved.
        view.getCountTextView().setText(view.getSharedPreferences(CartSharedPreference.shared_pref_NAME, Context.MODE_PRIVATE).getString(CartSharedPreference.sharedCount, ""));
        // Registration must happen here, or the subscriber methods below receive nothing.
        mBus.register(this);
    }

    public void onPause() {
        mBus.unregister(this);
    }


    @Subscribe
    public void onSendSubCategoryEvent(SendSubCategoryEvent event) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar_sub_cat);
        SubCategories sub = event.getSubCategories();
        spinner.dismiss();
        progressBar.setVisibility(View.INVISIBLE);
        updatUI(sub.getResult());
    }

    /**
     * Appends the new items, then replaces the layout manager and adapter so the whole list is
     * rebuilt from subCategories.
     */
    public void updatUI(List<SubCategory> sub_cats) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_sub_categories);
        if (requestCount == 0) {
            if (subCategories.size() > 0) {
                recyclerView.removeAllViews();
            }
        }
        for (int i = 0; i < sub_cats.size(); i++) {
            subCategories.add(sub_cats.get(i));
        }

        layoutManager = new LinearLayoutManager(view);
        if (requestCount == 1) {
            recyclerView.removeAllViews();
        }
        adapter = new SubCategoryAdapter(view, subCategories, view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void makeGetSubCategories() {
        // On the first call from the constructor recyclerView is still null, so nothing is
        // cleared; later calls empty the list before asking again.
        if (recyclerView != null)
            clearCats();
        requestCount++;
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar_sub_cat);
        progressDialog = new ProgressDialog(view);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // spinner.show touches the UI, so both steps are posted to the activity's UI thread.
        view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBus.post(new GetSubCategoryEvent(categoryId));
                spinner.show();
            }
        });
    }

    /**
     * Needs ACCESS_FINE_LOCATION. Without it the method only asks for the permission with request
     * code 1 and returns, so it must be called again once the permission is granted.
     */
    public void setLatLng() {
        final LocationManager locationManager;
        // CHECK PERMISSION
        if (ContextCompat.checkSelfPermission(view, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(view,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
            // The answer comes later; without the permission the request below would throw.
            return;
        }
        LocationListener locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                // A latitude of exactly 0 is replaced by the pair -1, -1 for both coordinates.
                if (latitude == 0) {
                    latitude = -1;
                    longitude = -1;
                }
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
                Log.d("Status Changed", String.valueOf(status));
            }

            public void onProviderEnabled(String provider) {
                Log.d("Provider Enabled", provider);
            }

            public void onProviderDisabled(String provider) {
                Log.d("Provider Disabled", provider);
            }
        };

        Criteria crta = new Criteria();
        crta.setAccuracy(Criteria.ACCURACY_COARSE);
        crta.setPowerRequirement(Criteria.POWER_LOW);
        crta.setAltitudeRequired(false);
        crta.setBearingRequired(false);
        crta.setSpeedRequired(false);
        crta.setCostAllowed(true);
        crta.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
        crta.setVerticalAccuracy(Criteria.ACCURACY_HIGH);
        locationManager = (LocationManager) Ma3allemApp.context.getSystemService(Context.LOCATION_SERVICE);
        // A null Looper makes the single update arrive on the calling thread's looper; the fields
        // change only when the listener fires, not when this method returns.
        locationManager.requestSingleUpdate(crta, locationListener, null);
    }

    /**
     * Expects recyclerView to be set already; the caller checks this.
     */
    public void clearCats() {
        int count = subCategories.size();
        if (count > 0) {
            // Removing index 0 count times empties the list but keeps the same list object the
            // adapters share; the new adapter over the empty list then blanks the screen.
            for (int i = 0; i < count; i++) {
                subCategories.remove(0);
            }
            layoutManager = new LinearLayoutManager(view);
            adapter = new SubCategoryAdapter(view, subCategories, view);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

        }
    }

    /**
     * A failed request ends the wait, and the user is asked to check the connection.
     */
    @Subscribe
    public void onSendVerificationEvent(Error_Ver error) {
        spinner.dismiss();
        view.findViewById(R.id.progressBar_sub_cat).setVisibility(View.INVISIBLE);
        Ma3allemApp.getInstance().makeToast(view.getString(R.string.internet), view);
    }
}
