/*
 * Serves as the shared service point of the app. onCreate stores a static instance and the
 * application context, then registers each manager on the one bus so events posted there reach
 * them. Server calls share one lazily built RestAdapter. The other members are small helpers: a
 * connectivity check, a toast, a progress dialog of which only one is shown at a time, a cached
 * typeface, the signed-in user read from preferences, and a language switch. Static callers that
 * run before onCreate see null.
 */
package net.pridelor.apps.k24.config;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.widget.Toast;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.CartManager;
import net.pridelor.apps.k24.RxRetrofitOkOtto.CategoriesManager;
import net.pridelor.apps.k24.RxRetrofitOkOtto.FavoriteManager;
import net.pridelor.apps.k24.RxRetrofitOkOtto.LogInManager;
import net.pridelor.apps.k24.RxRetrofitOkOtto.MyOrderManager;
import net.pridelor.apps.k24.RxRetrofitOkOtto.NewsManager;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.RxRetrofitOkOtto.ProductManager;
import net.pridelor.apps.k24.RxRetrofitOkOtto.SearchManager;
import net.pridelor.apps.k24.RxRetrofitOkOtto.SubCategoriesManager;
import net.pridelor.apps.k24.RxRetrofitOkOtto.TaskManager;
import net.pridelor.apps.k24.RxRetrofitOkOtto.UsersProvidersManager;
import net.pridelor.apps.k24.cach.SharedUser;
import net.pridelor.apps.k24.model.User;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * The application. onCreate registers the Otto managers that turn Get*Event requests into server
 * calls. It also holds the shared RestAdapter, typeface, progress dialog and small helpers.
 */
public class Ma3allemApp extends Application {

    /**
     * Null until onCreate has run.
     */
    public static Context context;
    public static int near_visible;

    private static Ma3allemApp instance;
    /**
     * Static, so every caller shares one adapter for the whole process once it is built.
     */
    private static RestAdapter restAdapter;
    private Typeface typeface;
    /**
     * Only one dialog is tracked at a time; showDialogue drops the old reference after dismissing
     * that dialog.
     */
    private Dialog dialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are assigned before any manager is built, so they are already set if a
        // manager's constructor reads them.
        instance = this;
        context = getApplicationContext();

        // Each manager receives the same bus object it is registered on.
        Bus bus = OttoBusProvider.getInstance();
        bus.register(new FavoriteManager(this, bus));
        bus.register(new LogInManager(this, bus));
        bus.register(new MyOrderManager(this, bus));
        bus.register(new NewsManager(this, bus));
        bus.register(new SearchManager(this, bus));
        bus.register(new SubCategoriesManager(this, bus));
        bus.register(new TaskManager(this, bus));
        bus.register(new UsersProvidersManager(this, bus));
        bus.register(new CartManager(this, bus));
        bus.register(new CategoriesManager(this, bus));
        bus.register(new ProductManager(this, bus));
    }

    public static Ma3allemApp getInstance() {
        return instance;
    }

    public static RestAdapter getRestAdapter() {
        // Built on first use with urls.URL_BASE and an OkHttp client; later calls return the same
        // object.
        if (restAdapter == null) {
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(urls.URL_BASE)
                    .setClient(new OkClient(new OkHttpClient()))
                    .build();
        }
        return restAdapter;
    }

    /**
     * The cart calls go to the same server, so they share the one adapter.
     */
    public static RestAdapter getRestCartAdapter() {
        return getRestAdapter();
    }

    public static Language getLanguage() {
        return new Language();
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void makeToast(String message, Activity activity) {
        // Shown with the activity passed in, not with the application context.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows one progress dialog, built as the presenters build their spinner. A dialog still
     * showing from an earlier call is dismissed first.
     */
    public void showDialogue(Activity activity) {
        // Dismissing first keeps a single dialog on screen and stops an earlier one from being
        // left showing with no reference to close it.
        hideDialogue();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_progress);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The user cannot cancel it, so only hideDialogue closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hideDialogue() {
        if (dialog != null) {
            dialog.dismiss();
            // Cleared, so a second call to hideDialogue does nothing.
            dialog = null;
        }
    }

    public Typeface getTypeFace_29ltbukrabold() {
        // Read from assets once and then cached, so later calls do not load the font file again.
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getAssets(), "fonts/29ltbukrabold.ttf");
        }
        return typeface;
    }

    /**
     * The signed-in user as stored in the SharedUser preferences. Missing values read as "".
     */
    public User getSignedInUser() {
        SharedPreferences pref = getSharedPreferences(SharedUser.shared_pref_NAME, Context.MODE_PRIVATE);
        // Only the id and profile fields are filled; the token, the game values and the push token
        // stay unread here.
        User user = new User();
        user.setId(pref.getString(SharedUser.sharedID, ""));
        user.setName(pref.getString(SharedUser.sharedDNAME, ""));
        user.setEmail(pref.getString(SharedUser.sharedEMAIL, ""));
        user.setPhone(pref.getString(SharedUser.sharedPHONE, ""));
        user.setGender(pref.getString(SharedUser.sharedGENDER, ""));
        user.setAddress(pref.getString(SharedUser.sharedADDRESS, ""));
        return user;
    }

    /**
     * Switches the app's language: stores the code in preferences "lang", key "lang", where
     * ContextWrapper and BookingActivity read it, and recreates the screen in it.
     */
    public static class Language {
        /**
         * commit writes synchronously, so the code is stored before recreate rebuilds the screen
         * and the new context reads it.
         */
        public void setLang(Activity activity, String lang) {
            activity.getSharedPreferences("lang", Context.MODE_PRIVATE).edit()
                    .putString("lang", lang).commit();
            // Recreating the activity builds its context again, which applies the new locale to
            // the screen.
            activity.recreate();
        }
    }
}
