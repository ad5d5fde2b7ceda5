/*
 * Signs the user in through the Otto bus. sendData builds a progress dialog and a spinner dialog,
 * posts a GetLogInEvent with the username and password, and shows the progress dialog. The
 * SendLoginEvent reply closes that dialog and passes the user to saveData. An Error_Ver reply
 * closes the dialog and shows a connectivity toast. Replies reach the handlers only while the
 * presenter is registered, between onResume and onPause. The login reply handler also needs
 * sendData to have run first.
 */
package net.pridelor.apps.k24.presenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Window;
import android.widget.ProgressBar;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetLogInEvent;
import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.SendXEvents.SendLoginEvent;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.LogIn;
import net.pridelor.apps.k24.view.activities.CategoriesActivity;
import net.pridelor.apps.k24.view.activities.SignInActivity;

/**
 * Presenter for sign-in. It posts the credentials over the bus, stores the returned user in the
 * "user" preferences and opens CategoriesActivity.
 */
public class LoginPresenter {

    private SignInActivity view;

    /**
     * Created by sendData, so a login reply must come after a sendData call.
     */
    ProgressDialog progressDialog;

    private Throwable error;
    private Dialog spinner;
    /**
     * Shared bus from OttoBusProvider. It delivers SendLoginEvent and Error_Ver replies only while
     * the presenter is registered.
     */
    private Bus mBus = OttoBusProvider.getInstance();


    public LoginPresenter(SignInActivity view){
       this.view=view;
    }

    /**
     * Switches the presenter to a new activity instance. Dialogs and preferences then use
     * whichever activity was set last.
     */
    public void onTakeView(SignInActivity view) {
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


    //handle Log in Response
    @Subscribe
    public void onSendLoginEvent(SendLoginEvent sendSign) {
        LogIn user = sendSign.getUser();
        // Closes the wait before saving, so the dialog is gone even if no navigation follows.
        progressDialog.dismiss();

        saveData(user);
    }

    //Save user data to session once sign into application
    public void saveData(LogIn user) {
        // All five fields are written and committed synchronously before navigating. CategoriesActivity
        // starts only for a non-empty user id.
        SharedPreferences pref = view.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Each value is stored as returned. putString with a null value removes that key rather
        // than storing text.
        editor.putString("id", user.getUserId());
        editor.putString("name", user.getUserName());
        editor.putString("mobile", user.getUserMobile());
        editor.putString("type", user.getUserType());
        editor.putString("state", user.getUserState());
        editor.commit();
        if (user.getUserId() != null && !user.getUserId().equals(""))
            view.startActivity(new Intent(view, CategoriesActivity.class));
    }

    //Post the login request on the bus
    public void sendData(final String username, final String password) {


        // A new dialog is made for each attempt. It cannot be cancelled, so it stays open until a
        // reply or an error dismisses it.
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
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // In integer math a height of 1000 gives 1000 / 6 = 166, times 2 = 332 pixels for the
        // spinner.
        spinner.getWindow().setLayout(width, height / 6 * 2);
        ProgressBar progressBar = (ProgressBar) spinner.findViewById(R.id.progress1);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(Color.parseColor("#e9be6f"), PorterDuff.Mode.MULTIPLY);


        // Reads from the same "user" file that saveData writes. With nothing saved yet, both
        // values default to an empty string.
        SharedPreferences pref = view.getSharedPreferences("user", Context.MODE_PRIVATE);
        //---------Start Get back user data field from shared preferences------
        String userId = pref.getString("id", "");
        String userApproval = pref.getString("state", "");


        // With either stored state, the same request is posted on the UI thread and the progress
        // dialog is shown.
        if (userApproval.equals("approved"))
            view.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The credentials go into the event as given; this method does not trim or
                    // check them for empty values.
                    mBus.post(new GetLogInEvent(username, password));
                    progressDialog.show();
                }
            });

        else {
            view.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBus.post(new GetLogInEvent(username, password));
                    progressDialog.show();
                }
            });


        }
    }

    /**
     * A failed request ends the wait (the dialog exists once sendData has run), and the user is
     * asked to check the connection.
     */
    @Subscribe
    public void onSendVerificationEvent(Error_Ver error) {
        if (progressDialog != null)
            progressDialog.dismiss();
        Ma3allemApp.getInstance().makeToast(view.getString(R.string.internet), view);
    }
}
