/*
 * Loads news items for NewsActivity over the Otto bus and shows them in a RecyclerView. Each
 * onResume registers the presenter and builds a progress dialog and a borderless spinner sized to
 * the screen. It then posts a GetNewsEvent carrying the user ID from the SharedUser preferences
 * and shows the spinner. A SendNewsEvent reply switches between the list and the empty-state text
 * and binds a new NewsAdapter. An Error_Ver reply hides the spinner and shows a connectivity
 * toast. onPause unregisters and dismisses the spinner, so every resume fetches the news again.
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

import net.pridelor.apps.k24.GetXEvents.GetNewsEvent;
import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.SendXEvents.SendNewsEvent;
import net.pridelor.apps.k24.adapters.NewsAdapter;
import net.pridelor.apps.k24.cach.SharedUser;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.New;
import net.pridelor.apps.k24.view.activities.CustomTextView;
import net.pridelor.apps.k24.view.activities.NewsActivity;

public class NewsPresenter {

    NewsAdapter newsAdapter;

    /**
     * Holds the news list view. It is found by the rv_order id, the same id the orders screen
     * uses.
     */
    RecyclerView recyclerOrders;
    /**
     * Borderless loading dialog. It is rebuilt in each onResume, hidden on a reply and dismissed
     * in onPause.
     */
    private Dialog spinner;
    private Bus mBus = OttoBusProvider.getInstance();
    ProgressDialog progressDialog;

    private NewsActivity view;

    private Throwable error;
    int newsCount = 0;



    public NewsPresenter(NewsActivity view) {
        this.view = view;
        progressDialog = new ProgressDialog(view);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

    }

    public void onTakeView(NewsActivity view) {
        this.view = view;
        publish();
    }

    private void publish() {

    }

    public void onResume() {
        // Registration comes before the post, so a SendNewsEvent reply can reach onSendNewsEvent.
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
        // Full width and two sixths of the height: a height of 1280 gives 1280 / 6 = 213, times 2
        // = 426 pixels.
        spinner.getWindow().setLayout(width, height /6 *2);
        ProgressBar progressBar = (ProgressBar) spinner.findViewById(R.id.progress1);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(Color.parseColor("#e9be6f"), PorterDuff.Mode.MULTIPLY);


        view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sends the stored user ID, not the token. An empty string is sent when no ID has
                // been stored.
                mBus.post(new GetNewsEvent(view.getSharedPreferences(SharedUser.shared_pref_NAME, Context.MODE_PRIVATE)
                        .getString(SharedUser.sharedID, "")));
                spinner.show();
            }
        });



    }

    /**
     * While unregistered, news replies are not delivered to this presenter. Its spinner goes too;
     * onResume shows a new one with the request it posts again.
     */
    public void onPause() {
        mBus.unregister(this);
        spinner.dismiss();
    }


    @Subscribe
    public void onSendNewsEvent(SendNewsEvent sendEvent) {
        List<New> newsList;

        int size = sendEvent.getNews().size();
        // An empty list makes the RecyclerView INVISIBLE and shows tv_no. Any other size shows the
        // list and hides the message.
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
        newsList = sendEvent.getNews();

        // hide keeps the dialog so onPause can still dismiss it.
        spinner.hide();
        recyclerOrders = (RecyclerView) view.findViewById(R.id.rv_order);
        // A new adapter is bound on every reply, even for an empty list, so the rows always match
        // the latest news reply.
        newsAdapter = new NewsAdapter(view, newsList, view);
        recyclerOrders.setHasFixedSize(true);
        recyclerOrders.setLayoutManager(new LinearLayoutManager(view));
        recyclerOrders.setAdapter(newsAdapter);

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
