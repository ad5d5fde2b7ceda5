/*
 * Keeps the Firebase messaging token in sync. On each refresh the new token is stored in the user
 * shared preferences and, if a user id is stored there, sent to the server through the IUser
 * Retrofit interface. The server's reply is ignored in both the success and failure callbacks.
 */
package net.pridelor.apps.k24.services;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import net.pridelor.apps.k24.cach.SharedUser;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.interfaces.IUser;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FirebaseIDService extends FirebaseInstanceIdService {

    private static final String TAG = "FirebaseIDService";

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Noting the refresh on logcat without the token itself
        Log.d(TAG, "Refreshed token received");
        // commit writes synchronously, so the token is saved before the server call starts.
        Ma3allemApp.context.getSharedPreferences(SharedUser.shared_pref_NAME, Context.MODE_PRIVATE).edit().putString(SharedUser.sharedFireBase, refreshedToken).commit();

        updateTokenAtServer();
    }

    public void updateTokenAtServer() {
        // Without a stored user id there is no account to attach the token to, so nothing is sent.
        if (checkLogin()) {
            IUser uss = Ma3allemApp.getRestAdapter().create(IUser.class);
            String id = Ma3allemApp.context.getSharedPreferences(SharedUser.shared_pref_NAME, Context.MODE_PRIVATE).getString(SharedUser.sharedID, "");
            // Reads the token from FirebaseInstanceId again instead of from the preference just
            // written.
            String token = FirebaseInstanceId.getInstance().getToken();
            uss.updateToken(id, token, new Callback<JSONObject>() {
                @Override
                public void success(JSONObject o, Response response) {
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }

    /**
     * True only when the stored user id is not the empty string, which is also the default when
     * nothing is saved.
     */
    public boolean checkLogin() {
        String uid = getSharedPreferences(SharedUser.shared_pref_NAME, Context.MODE_PRIVATE).getString(SharedUser.sharedID, "");
        return !uid.equals("") && !uid.equals(null);
    }

}
