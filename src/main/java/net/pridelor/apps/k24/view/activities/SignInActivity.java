/*
 * Runs the sign-in screen: it asks for fine location permission, binds the fields and links, and
 * on the sign-in tap sends the typed phone and password with the device's push token to the user
 * service. A successful reply is saved into the user shared preferences, after which
 * callUpdateCart fetches that user's cart, stores its item count and opens the categories screen;
 * a failed reply only shows an error message. A progress dialogue covers the request from the tap
 * until either reply. The presenter is created in onCreate and then follows the screen through
 * onResume and onPause.
 */
package net.pridelor.apps.k24.view.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.cach.CartSharedPreference;
import net.pridelor.apps.k24.cach.SharedUser;
import net.pridelor.apps.k24.config.ContextWrapper;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.interfaces.ICart;
import net.pridelor.apps.k24.interfaces.IUser;
import net.pridelor.apps.k24.model.Carts;
import net.pridelor.apps.k24.model.SignInMain;
import net.pridelor.apps.k24.presenter.LoginPresenter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignInActivity extends AppCompatActivity{

    TextView backLink , registerLink , forgotPasswordLink;
    EditText phoneField , passwordField;
    String   phone , password;
    Button   signInButton;
    LoginPresenter presenter;
    SignInActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);

        // Translucent status bar
        Window window = getWindow();
        // Lets the layout draw under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        // The permission request is asynchronous, so setup carries on without waiting for the
        // user's answer; 1 is the request code that comes back with it.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
        this.initUi();
        this.initFonts();

        // Set after initUi, which works because the listeners read this field only when tapped,
        // after onCreate has returned.
        this.activity = this;

        // Always true on a fresh onCreate; the presenter must exist before onResume calls it.
        if (presenter == null)
        {
            presenter = new LoginPresenter(activity);
        }

    }

    public void initUi()
    {
        /*============== forgotPasswordLink ====================*/
        this.forgotPasswordLink = (TextView)this.findViewById(R.id.tv_forgotpassword);
        this.forgotPasswordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInActivity.this,RestorePasswordActivity.class));
            }
        });
        /*============== forgotPasswordLink ====================*/

        /*============== backLink ====================*/
        this.backLink = (TextView)this.findViewById(R.id.tv_back);
        this.backLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        /*============== backLink ====================*/

        /*============== phoneField ====================*/
        this.phoneField = (EditText)this.findViewById(R.id.ed_phone);
        /*============== phoneField ====================*/

        /*============== passwordField ====================*/
        this.passwordField = (EditText)this.findViewById(R.id.ed_password);
        /*============== passwordField ====================*/

        /*============== registerLink ====================*/
        this.registerLink = (TextView)this.findViewById(R.id.tv_register);
        this.registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInActivity.this,SignUpActivity.class));
            }
        });
        /*============== registerLink ====================*/

        /*============== signInButton ====================*/
        this.signInButton = (Button)this.findViewById(R.id.bt_signin);
        this.signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The text is taken as typed, with no trimming or empty check, so blank fields go
                // to the service as empty strings.
                phone    = phoneField.getText().toString();
                password = passwordField.getText().toString();
                // Shown before the request and hidden in both the success and the failure
                // callback, so it is closed whichever reply comes.
                Ma3allemApp.getInstance().showDialogue(activity);
                Ma3allemApp.getRestAdapter().create(IUser.class)
                        .logIn(password, phone, "Android", FirebaseInstanceId.getInstance().getToken(), new Callback<SignInMain>() {
                            @Override
                            public void success(SignInMain signInMain, Response response) {
                                Ma3allemApp.getInstance().hideDialogue();
                                // Greets the user by the name returned in the reply.
                                Ma3allemApp.getInstance()
                                        .makeToast(" أهلا يا " + signInMain.getUser().getUserName(), activity);
                                // Stores each user field from the reply under its own key in one
                                // private preferences file; the cart request below takes the user
                                // id from here.
                                activity.getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE)
                                        .edit()
                                        .putString(SharedUser.sharedDNAME    , signInMain.getUser().getUserName())
                                        .putString(SharedUser.sharedID       , signInMain.getUser().getUserId())
                                        .putString(SharedUser.sharedEMAIL    , signInMain.getUser().getUserMail())
                                        .putString(SharedUser.sharedPHONE    , signInMain.getUser().getPhone())
                                        .putString(SharedUser.sharedUserToken, signInMain.getUser().getUserToken())
                                        .putString(SharedUser.sharedScore    , signInMain.getUser().getScore())
                                        .putString(SharedUser.sharedLevel    , signInMain.getUser().getLevel())
                                        .putString(SharedUser.sharedPlayCount , signInMain.getUser().getPlayCount())
                                        .putString(SharedUser.sharedDiscount  , signInMain.getUser().getDiscount())
                                        .commit();

                                // commit writes the values before returning, so callUpdateCart
                                // reads the new user id rather than an older one.
                                callUpdateCart();
                            }

                            @Override
                            public void failure(RetrofitError error)
                            {
                                // On any failure, network error or rejected credentials alike, the
                                // dialogue closes, one message is shown and the user stays on this
                                // screen.
                                Ma3allemApp.getInstance().hideDialogue();
                                Ma3allemApp.getInstance().makeToast("تأكد من بياناتك!" , activity);
                            }
                        });
            }
        });
        /*============== signInButton ====================*/

        this.signInButton.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Makes the wrapped context this activity's base context, so its resource lookups go
        // through it.
        super.attachBaseContext(ContextWrapper.wrap(newBase));
    }

    public void initFonts()
    {
        // Called after initUi, which assigns these fields; the sign-in button gets the same
        // typeface at the end of initUi instead.
        this.phoneField.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
        this.passwordField.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwards each lifecycle step to the presenter after the framework's handling.
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    // Stores the cart item count, then opens the categories screen
    public void callUpdateCart()
    {
        // The user id is read from the preferences saved at sign-in.
        Ma3allemApp.getRestCartAdapter().create(ICart.class)
                .getCarts(
                        activity.getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE)
                                .getString(SharedUser.sharedID, "")
                        ,new Callback<Carts>() {
                            @Override
                            public void success(Carts carts, Response response) {

                                // A null result is stored as a count of 0; otherwise the count is
                                // the list size as a string, so a reply with three cart items
                                // stores "3".
                                if (carts.getResult() != null)
                                {
                                    // apply queues the write to disk, so the categories screen can
                                    // open at once.
                                    activity.getSharedPreferences(CartSharedPreference.shared_pref_NAME, MODE_PRIVATE).edit()
                                            .putString(CartSharedPreference.sharedCount, String.valueOf(carts.getResult().size()))
                                            .apply();
                                }
                                else
                                {
                                    activity.getSharedPreferences(CartSharedPreference.shared_pref_NAME, MODE_PRIVATE).edit()
                                            .putString(CartSharedPreference.sharedCount, String.valueOf(0))
                                            .apply();
                                }

                                // Opens the categories screen without finishing this one.
                                startActivity(new Intent(SignInActivity.this , CategoriesActivity.class));
                            }

                            // The user is signed in all the same: no count is stored, and the
                            // categories screen opens as after a cart reply.
                            @Override
                            public void failure(RetrofitError error) {
                                startActivity(new Intent(SignInActivity.this , CategoriesActivity.class));
                            }
                        }
                );
    }


}
