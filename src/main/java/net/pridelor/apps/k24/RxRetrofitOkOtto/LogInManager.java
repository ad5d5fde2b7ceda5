/*
 * Otto subscriber that sends the mail and password of a GetLogInEvent to the login service and
 * posts the reply's output as a SendLoginEvent, or Error_Ver on failure. When the server answers
 * with state "error", it also clears the stored user details, then toasts the server's message. It
 * must be registered on the bus to receive events.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetLogInEvent;
import net.pridelor.apps.k24.SendXEvents.SendLoginEvent;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.LoginMain;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogInManager {
    private Context mContext;
    private Bus mbus;
    private LogInFromServer mLogInClient;

    public LogInManager(Context context, Bus bus){
        this.mContext = context;
        this.mbus = bus;
        this.mLogInClient = LogInFromServer.getInstance();

    }

    @Subscribe
    public void onGetLogInEvent(GetLogInEvent event) {


        Callback<LoginMain> cb = new Callback<LoginMain>() {
            @Override
            public void success(LoginMain loginMain, Response response) {
                // Otto's post is synchronous, so every subscriber handles SendLoginEvent before
                // the stored user fields below are cleared.
                mbus.post(new SendLoginEvent(loginMain.getOutput())) ;
                if(loginMain.getOutput().getState().equals("error")){
                    // On an error state, the id, name, email, mobile and type entries of the
                    // "user" preferences are set to empty strings. commit then writes them
                    // synchronously.
                    SharedPreferences sharedPref = Ma3allemApp.context.getSharedPreferences("user", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor_UserPref = sharedPref.edit();
                    editor_UserPref.putString("id", "");
                    editor_UserPref.putString("name", "");
                    editor_UserPref.putString("email", "");
                    editor_UserPref.putString("mobile", "");
                    editor_UserPref.putString("type", "");

                    editor_UserPref.commit();
                }
                // The message is toasted for every successful HTTP reply, whether or not its state
                // is "error". On Android, Retrofit runs this callback on the main thread, where a
                // toast can be shown.
                Toast.makeText(Ma3allemApp.context,loginMain.getOutput().getMessage(),Toast.LENGTH_SHORT).show();

            }

            // A failure posts Error_Ver, so the screen that waits on the reply can end its wait.
            @Override
            public void failure(RetrofitError error) {
                mbus.post(new Error_Ver());
            }
        } ;
        mLogInClient.getUser(event.mail, event.password, cb);



    }


}
