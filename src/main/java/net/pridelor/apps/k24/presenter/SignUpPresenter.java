/*
 * Sends a sign-up and stores the user that comes back. sendData builds a loading dialog and posts
 * a GetUserEvent with the entered fields and coordinates. The SendUserEvent reply closes the
 * dialog, and saveData writes the user to the SharedUser preferences, then opens
 * CategoriesActivity when a non-empty id was stored. An Error_Ver reply closes the dialog if it
 * exists and shows a connection toast. Replies are handled only between onResume and onPause, and
 * onSendUserEvent closes the dialog made by the latest sendData call.
 */
package net.pridelor.apps.k24.presenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Window;
import android.widget.ProgressBar;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetUserEvent;
import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.SendXEvents.SendUserEvent;
import net.pridelor.apps.k24.cach.SharedUser;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.User;
import net.pridelor.apps.k24.view.activities.CategoriesActivity;
import net.pridelor.apps.k24.view.activities.SignUpActivity;

public class SignUpPresenter {

    /**
     * The bus is taken from the shared provider when the presenter is created, so onResume can
     * register without other setup.
     */
    private Bus mBus = OttoBusProvider.getInstance();

    ProgressDialog progressDialog;
    private Dialog spinner;
    private Throwable error;
    private SignUpActivity view;

    public SignUpPresenter(SignUpActivity view){
        this.view = view;
    }

    public void onTakeView(SignUpActivity view){
        this.view = view;
        publish();
    }


    private void publish() {
    }


    public void onResume() {
        mBus.register(this);
    }

    public void onPause() {
        mBus.unregister(this);
    }

    @Subscribe
    public void onSendUserEvent(SendUserEvent event) {
        User to = event.getUser();

        // This relies on sendData having run, because the dialog is only created there.
        spinner.dismiss();
        saveData(to);

    }
    public void saveData(User to){
        SharedPreferences.Editor pref_shared_edit = view.getSharedPreferences(SharedUser.shared_pref_NAME, Context.MODE_PRIVATE).edit();
        // Each field of the reply overwrites its stored value; a null field removes that key,
        // since SharedPreferences treats putting null as a removal.
        pref_shared_edit.putString(SharedUser.sharedID, to.getId());
        pref_shared_edit.putString(SharedUser.sharedDNAME, to.getName());
        pref_shared_edit.putString(SharedUser.sharedPHONE, to.getPhone());
        pref_shared_edit.putString(SharedUser.sharedEMAIL, to.getEmail());
        pref_shared_edit.putString(SharedUser.sharedGENDER, to.getGender());
        pref_shared_edit.putString(SharedUser.sharedADDRESS, to.getAddress());
        // commit writes the values before the read below.
        pref_shared_edit.commit();
        // The id is read back from storage. If the reply had no id, the key was removed above, the
        // default "" comes back, and no activity is started.
        String value = view.getSharedPreferences(SharedUser.shared_pref_NAME, Context.MODE_PRIVATE).getString(SharedUser.sharedID, "");
        if (!value.equals("") && !value.equals(null)) {
            Intent intent = new Intent(view, CategoriesActivity.class);
            view.startActivity(intent);

        }
    }
    /**
     * lat and lng arrive as strings and go into the event unchanged.
     */
    public void sendData(final String id,final String name, final String phone, final String email, final String gender, final String address, final String lat,final String lng){

        this.progressDialog = new ProgressDialog(view);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Connecting");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);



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
        // Full width and a third of the display height; 1200 pixels tall gives 1200 / 6 = 200,
        // then 2 * 200 = 400.
        spinner.getWindow().setLayout(width, 2 * (height / 6));

        ProgressBar progressbar1 = (ProgressBar) spinner.findViewById(R.id.progress1);
        progressbar1.getIndeterminateDrawable().setColorFilter(
                Color.parseColor("#e9be6f"), android.graphics.PorterDuff.Mode.MULTIPLY);
        view.runOnUiThread(new Runnable() {
            public void run() {
                // The post and the dialog show run together on the UI thread, so the dialog is
                // already created when a reply closes it.
                mBus.post(new GetUserEvent(id,name,phone,email,gender,address,lat,lng));
                spinner.show();
            }
        });
    }

    /**
     * A failed request ends the wait (the spinner exists once sendData has run), and the user is
     * asked to check the connection.
     */
    @Subscribe
    public void onSendVerificationEvent(Error_Ver error) {
        if (spinner != null)
            spinner.dismiss();
        Ma3allemApp.getInstance().makeToast(view.getString(R.string.internet), view);
    }
}
