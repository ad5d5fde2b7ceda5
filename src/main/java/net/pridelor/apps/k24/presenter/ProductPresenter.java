/*
 * Loads one category's products page by page into a three-column grid. The constructor builds a
 * loading dialog, keeps the view and category id, and calls onTakeView, whose publish step checks
 * connectivity and either requests products or shows a toast. Each makeGetProducts posts a
 * GetProductEvent for the current page and then advances page. The SendProductEvent reply closes
 * the dialog and hands the result to updatUI, which appends it to the shared products list and,
 * while no adapter exists, installs the adapter and a scroll listener that asks for the next page.
 * The loading_near flag, shared by updatUI and that listener, lets scrolling post only one page
 * request until its page arrives.
 */
package net.pridelor.apps.k24.presenter;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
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

import net.pridelor.apps.k24.GetXEvents.GetProductEvent;
import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.SendXEvents.SendProductEvent;
import net.pridelor.apps.k24.adapters.ProductAdapter;
import net.pridelor.apps.k24.cach.CartSharedPreference;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.Product;
import net.pridelor.apps.k24.model.Products;
import net.pridelor.apps.k24.view.activities.CustomTextView;
import net.pridelor.apps.k24.view.activities.ProductActivity;

public class ProductPresenter {

    private Bus mBus;
    private ProductActivity view;
    /**
     * Next page number to request; makeGetProducts sends it and then increments it, so it runs one
     * ahead of the last page asked for.
     */
    int page = 1;
    ProgressDialog progressDialog;
    private Dialog spinner;
    private Throwable error;
    private ProgressBar bar;
    ProductAdapter adapter;
    /**
     * Filled by the scroll listener on each downward scroll, from the layout manager's counts.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * True while the listener may request another page; the listener clears it when it posts one,
     * and updatUI sets it again when a page arrives.
     */
    private boolean loading_near = true;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    String catId;
    /**
     * All products received so far, in arrival order. The adapter shows this same list, so
     * appending here and notifying is how new pages appear.
     */
    List<Product> products = new ArrayList<Product>();
    CustomTextView tabView;
    /**
     * Set by the listener in setLatLng when a fix arrives; both are -1 after a fix with zero
     * latitude, and 0.0 before any fix.
     */
    double latitude;
    double longitude;

    public ProductPresenter(ProductActivity view,String id){
        mBus = OttoBusProvider.getInstance();
        this.view = view;
        this.catId = id;
        progressDialog = new ProgressDialog(this.view);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        spinner = new Dialog(this.view);
        spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner.setContentView(R.layout.dialogue_progress);
        spinner.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        spinner.setTitle("");

        Display display = this.view.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Full width and a third of the display height; a 1200-pixel-tall display gives 1200 / 6 =
        // 200, then 2 * 200 = 400 pixels.
        spinner.getWindow().setLayout(width, 2 * (height / 6));

        ProgressBar progressbar1 = (ProgressBar) spinner.findViewById(R.id.progress1);
        progressbar1.getIndeterminateDrawable().setColorFilter(
                Color.parseColor("#a5c3d3"), android.graphics.PorterDuff.Mode.MULTIPLY);
        tabView = (CustomTextView) this.view.findViewById(R.id.tab);


        // The constructor ends by requesting products through publish, so nothing else has to
        // trigger the first load.
        onTakeView(this.view);
    }

    public void onTakeView(ProductActivity view){
        this.view = view;
        publish();
    }


    private void publish() {
            // Without a connection, no request is posted and the toast asks the user to check it.
            if(Ma3allemApp.getInstance().isOnline()) {
                makeGetProducts();
                makeGetProducts();
            }else{
                Ma3allemApp.getInstance().makeToast(view.getString(R.string.internet),view);
            }
    }

    public void onResume() {
        // The count text is refreshed from the cart preferences on every resume, and is empty if
        // no count is stored.
        view.getCountTextView().setText(view.getSharedPreferences(CartSharedPreference.shared_pref_NAME, Context.MODE_PRIVATE).getString(CartSharedPreference.sharedCount, ""));
        mBus.register(this);
    }

    public void onPause() {
        mBus.unregister(this);
    }

    @Subscribe
    public void onSendProductEvent(SendProductEvent event) {
        bar = (ProgressBar) view.findViewById(R.id.progressBar_product);
        Products to = event.getProducts();
        // dismiss closes the dialog; makeGetProducts shows the same dialog again for the next
        // page.
        spinner.dismiss();
        bar.setVisibility(View.INVISIBLE);
        // Only the result list of the Products reply is used.
        updatUI(to.getResult());
    }

    /**
     * Appends the new page to products. The first page sets up a 3-column grid and an adapter over
     * the whole accumulated list; later pages are added to that adapter, so the grid keeps its
     * scroll position.
     */
    public void updatUI(List<Product> to) {
        recyclerView = (RecyclerView)view.findViewById(R.id.rv_prodcuts);
        if (page==0 && products.size()>0){
            recyclerView.removeAllViews();
        }
        // Items are appended one by one to the shared list, so earlier pages keep their positions.
        for (int i=0 ; i<to.size();i++)
            products.add(to.get(i));
        // The page has arrived, so scrolling to the end may ask for the next one.
        loading_near = true;
        // Once an adapter exists it already wraps products, so a change notice is enough; the
        // setup below runs only while adapter is null.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }

        // Three items per row.
        layoutManager = new GridLayoutManager(view,3);
        if(page == 1 ) {
            recyclerView.removeAllViews();
        }

        adapter = new ProductAdapter(view, products,view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            // counts the visible items and the total, and loads the next page once the last one is shown
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                 System.out.println("ret dy !");
                // Only downward scrolls (positive dy) can trigger a load.
                if(dy>0) {
                    System.out.println("ret dy 2 !");
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    System.out.println("ret counts vis-total-past : " + visibleItemCount + " " + totalItemCount + " " + firstVisibleItem);
                        if (loading_near) {
                            // Loads when the last item is on screen. For example, 9 visible items
                            // starting at position 21 out of 30 gives 21 + 9 = 30 >= 30.
                            // loading_near is cleared first so later scroll events do not post the
                            // same request again before its page arrives.
                            if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                                loading_near = false;
                                System.out.println("ret Last Near !");
                                makeGetProducts();
                            }
                        } else {
                            // While a page is pending, Ma3allemApp.near_visible is set to 1
                            // instead of posting another request.
                            Ma3allemApp.near_visible = 1;
                            System.out.println("ret not loading Near !");
                        }
                }
            }
        });
    }


    public void makeGetProducts(){
        bar = (ProgressBar) view.findViewById(R.id.progressBar_product);
        progressDialog = new ProgressDialog(view);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);


        // Posting, showing the dialog and advancing page run together on the UI thread. With page
        // at 3, the event asks for page 3 and page becomes 4.
        view.runOnUiThread(new Runnable() {
            public void run() {
                mBus.post(new GetProductEvent(catId,page));
                spinner.show();
                page++;
            }
        });

    }


    /**
     * Asks for one location update, once the location permission is granted. The listener stores
     * the fix in latitude and longitude later, not before this method returns.
     */
    public void setLatLng() {
        if (ContextCompat.checkSelfPermission(view, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 identifies this permission request in the activity's result callback.
            ActivityCompat.requestPermissions(view, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            // The answer comes later; without the permission the request below would throw.
            return;
        }

            LocationListener locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    if (latitude == 0) {
                        // a zero latitude is treated as a missing fix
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

            final Criteria criteria = new Criteria();
            // Coarse accuracy and low power guide which provider the system uses for the single
            // fix.
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setSpeedRequired(false);
            criteria.setCostAllowed(true);
            criteria.setHorizontalAccuracy(Criteria.ACCURACY_HIGH);
            criteria.setVerticalAccuracy(Criteria.ACCURACY_HIGH);

            // The location service is taken from the application context held in Ma3allemApp, not
            // from the activity.
            final LocationManager locationManager = (LocationManager) Ma3allemApp.context.getSystemService
                    (Context.LOCATION_SERVICE);
            // A null looper makes the callbacks arrive on the calling thread's looper; only one
            // fix is requested.
            locationManager.requestSingleUpdate(criteria, locationListener, null);
    }

    public void clearProducts() {
        // The size is read before the loop, because removing index 0 on each pass shrinks the
        // list; 12 items means 12 removals from the front, which leaves it empty.
        int size = products.size();
        // With an already empty list nothing changes, and the current adapter and layout stay.
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                products.remove(0);
            }

            // After clearing, the list switches to a single-column linear layout. The scroll
            // listener reads the layoutManager field, so it now measures against this manager.
            layoutManager = new LinearLayoutManager(view);
            // The same products object is emptied in place and given to the new adapter, so pages
            // that updatUI appends later still show through it.
            adapter = new ProductAdapter(view, products,view);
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
        // The inline progress bar is hidden along with the dialog.
        view.findViewById(R.id.progressBar_product).setVisibility(View.INVISIBLE);
        Ma3allemApp.getInstance().makeToast(view.getString(R.string.internet), view);
    }

}
