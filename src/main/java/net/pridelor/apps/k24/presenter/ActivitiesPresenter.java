/*
 * Loads orders for ActivitiesActivity over the Otto bus and shows them in a RecyclerView. Each
 * onResume registers the presenter and builds a progress dialog and a borderless spinner sized to
 * the screen. It then posts a GetOrderEvent carrying the token stored in the SharedUser
 * preferences and shows the spinner. A SendOrderEvent reply switches between the list and the
 * empty-state text and binds a new OrderAdapter. An Error_Ver reply hides the spinner and shows a
 * connectivity toast. onPause unregisters and dismisses the spinner, so every resume fetches the
 * orders again.
 */
package net.pridelor.apps.k24.presenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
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

import net.pridelor.apps.k24.GetXEvents.GetOrderEvent;
import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.SendXEvents.SendOrderEvent;
import net.pridelor.apps.k24.adapters.OrderAdapter;
import net.pridelor.apps.k24.cach.SharedUser;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.MyOrders;
import net.pridelor.apps.k24.view.activities.ActivitiesActivity;
import net.pridelor.apps.k24.view.activities.CustomTextView;

public class ActivitiesPresenter {

    OrderAdapter orderAdapter;

    RecyclerView recyclerOrders;
    /**
     * Borderless loading dialog. It is rebuilt in each onResume, hidden when a reply arrives and
     * dismissed in onPause.
     */
    private Dialog spinner;
    private Bus mBus = OttoBusProvider.getInstance();
    ProgressDialog progressDialog;

    private ActivitiesActivity view;

    private Throwable error;
    int orderCount = 0;



    public ActivitiesPresenter(ActivitiesActivity view) {
        this.view = view;
        progressDialog = new ProgressDialog(view);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

    }

    /**
     * Points the presenter at a new activity instance; later dialogs and view lookups use
     * whichever activity was set last.
     */
    public void onTakeView(ActivitiesActivity view) {
        this.view = view;
        publish();
    }

    private void publish() {

    }

    /**
     * Registers on the bus before posting, so the SendOrderEvent reply can reach onSendOrderEvent.
     * Both dialogs are rebuilt on every resume against the current activity.
     */
    public void onResume() {
        mBus.register(this);

        progressDialog = new ProgressDialog(view);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        spinner = new Dialog(view);
        spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner.setContentView(R.layout.dialogue_progress);
        spinner.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        spinner.setTitle("");
        Display display = view.getWindowManager().getDefaultDisplay();
        Point size  = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // The dialog spans the full width and two sixths of the height, computed in integer math.
        // A height of 1000 gives 1000 / 6 = 166, times 2 = 332 pixels rather than 333.
        spinner.getWindow().setLayout(width, height /6 *2);
        ProgressBar progressBar = (ProgressBar) spinner.findViewById(R.id.progress1);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(Color.parseColor("#e9be6f"), PorterDuff.Mode.MULTIPLY);


        // onResume already runs on the UI thread, and runOnUiThread runs the block at once when
        // called from that thread.
        view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When no token has been stored, an empty string is sent in its place.
                mBus.post(new GetOrderEvent(view.getSharedPreferences(SharedUser.shared_pref_NAME, Context.MODE_PRIVATE)
                        .getString(SharedUser.sharedUserToken, "")));
                spinner.show();
            }
        });



    }

    /**
     * After unregistering, a reply that arrives while paused is not delivered to this presenter.
     * Its spinner goes too; onResume shows a new one with the request it posts again.
     */
    public void onPause() {
        mBus.unregister(this);
        spinner.dismiss();
    }


    @Subscribe
    public void onSendOrderEvent(SendOrderEvent sendEvent) {
        List<MyOrders> orderList;

        int size = sendEvent.getOrders().size();
        // An empty list makes the RecyclerView INVISIBLE, which keeps its space, and shows the
        // tv_no message. Any other size does the reverse.
        if (size == 0) {
            recyclerOrders = (RecyclerView) view.findViewById(R.id.rv_order);
            recyclerOrders.setVisibility(View.INVISIBLE);
            CustomTextView tv_no = (CustomTextView) view.findViewById(R.id.tv_no);
            tv_no.setVisibility(View.VISIBLE);
        } else {
            recyclerOrders = (RecyclerView) view.findViewById(R.id.rv_order);
            recyclerOrders.setVisibility(View.VISIBLE);
            CustomTextView tv_no = (CustomTextView) view.findViewById(R.id.tv_no);
            tv_no.setVisibility(View.INVISIBLE);
        }
        orderList = sendEvent.getOrders();

        // hide keeps the dialog so it can be reused. Only onPause dismisses it.
        spinner.hide();
        recyclerOrders = (RecyclerView) view.findViewById(R.id.rv_order);
        // A new adapter is bound on every reply, even for an empty list, so the rows always match
        // the latest reply.
        orderAdapter = new OrderAdapter(view, orderList, view);
        recyclerOrders.setHasFixedSize(true);
        recyclerOrders.setLayoutManager(new LinearLayoutManager(view));
        recyclerOrders.setAdapter(orderAdapter);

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
