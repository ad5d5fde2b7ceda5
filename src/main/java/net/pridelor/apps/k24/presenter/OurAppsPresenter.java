/*
 * Shows the signed-in user's favorites list. Each onResume registers the presenter on the shared
 * Otto bus, builds a new loading dialog, posts a GetFavoriteEvent carrying the stored user id and
 * shows the dialog. The reply arrives as a SendFavoriteEvent, which hides the dialog and fills the
 * RecyclerView; an Error_Ver reply hides the dialog and shows a connection toast. The dialog only
 * exists once onResume has run, so the handlers and onPause depend on that order. The handlers are
 * only called between onResume and onPause, while the presenter is registered.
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

import net.pridelor.apps.k24.GetXEvents.GetFavoriteEvent;
import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.SendXEvents.SendFavoriteEvent;
import net.pridelor.apps.k24.adapters.FavoriteAdapter;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.Favorite;
import net.pridelor.apps.k24.view.activities.CustomTextView;
import net.pridelor.apps.k24.view.activities.OurAppsActivity;

public class OurAppsPresenter {

    private Bus mBus;

    int counter = 0;
    ProgressDialog progressDialog;
    private Dialog spinner;
    private Throwable error;
    FavoriteAdapter adapter;
    RecyclerView recyclerView;
    private OurAppsActivity view;

    /**
     * Only the bus and the view are wired here; the request itself waits for onResume.
     */
    public OurAppsPresenter(OurAppsActivity view){
        mBus = OttoBusProvider.getInstance();
        this.view = view;
        progressDialog = new ProgressDialog(view);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

    }

    public void onTakeView(OurAppsActivity view){
        this.view = view;
        publish();
    }


    private void publish() {
    }

    public void onResume() {
            // Registering before the post below lets this presenter receive the reply events for
            // that request.
            mBus.register(this);

        progressDialog = new ProgressDialog(view);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);



        // A dialog with no title and a transparent background shows only the progress layout as an
        // overlay.
        spinner = new Dialog(view);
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
        // The dialog spans the full width and a third of the height. For a 1920-pixel-tall
        // display, 1920 / 6 = 320 and 2 * 320 = 640 pixels; the integer division drops any
        // remainder before doubling.
        spinner.getWindow().setLayout(width, 2 * (height / 6));

        ProgressBar progressbar1 = (ProgressBar) spinner.findViewById(R.id.progress1);
        // MULTIPLY tints the indeterminate drawable with the given color.
        progressbar1.getIndeterminateDrawable().setColorFilter(
                Color.parseColor("#e9be6f"), android.graphics.PorterDuff.Mode.MULTIPLY);

        view.runOnUiThread(new Runnable() {
            public void run() {
                // The user id comes from the "user" preferences; if none is stored, the event
                // carries an empty string.
                SharedPreferences pref_shared = view.getSharedPreferences("user", Context.MODE_PRIVATE);
                String value = pref_shared.getString("id", "");
                mBus.post(new GetFavoriteEvent(value));
                spinner.show();
            }
        });
    }

    /**
     * The spinner goes with the pause; onResume shows a new one with the request it posts again.
     */
    public void onPause() {
        mBus.unregister(this);
        spinner.dismiss();
    }

    @Subscribe
    public void onSendFavoriteEvent(SendFavoriteEvent event) {
        List<Favorite> to = event.getFavorite();
        // An empty list hides the list and shows the tv_no message instead; any other size does
        // the reverse.
        if (to.size()==0){
            recyclerView = (RecyclerView)view.findViewById(R.id.rv_favorite);
            recyclerView.setVisibility(View.INVISIBLE);
            CustomTextView tv = (CustomTextView) view.findViewById(R.id.tv_no);
            tv.setVisibility(View.VISIBLE);

        }else{
            recyclerView = (RecyclerView)view.findViewById(R.id.rv_favorite);
            recyclerView.setVisibility(View.VISIBLE);
            CustomTextView tv = (CustomTextView) view.findViewById(R.id.tv_no);
            tv.setVisibility(View.INVISIBLE);

        }
        spinner.hide();
        recyclerView = (RecyclerView)view.findViewById(R.id.rv_favorite);
        // A new adapter and linear layout manager are installed on every reply, replacing whatever
        // was shown before; an empty reply still gets an adapter, only hidden.
        adapter = new FavoriteAdapter(view, to,view);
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
