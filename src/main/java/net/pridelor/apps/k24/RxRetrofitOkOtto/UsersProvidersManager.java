/*
 * Answers each GetUserEvent posted on the Otto bus with a getUser request through the shared
 * UsersProvidersFromServer, and posts a SendUserEvent carrying the reply's output, or an Error_Ver
 * on failure.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetUserEvent;
import net.pridelor.apps.k24.SendXEvents.SendUserEvent;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.Users;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UsersProvidersManager {


    private Context mContext;
    private Bus mbus;
    private UsersProvidersFromServer mUsersProvidersClient;


    public UsersProvidersManager(Context ctx, Bus mbus) {

        this.mContext = ctx;
        this.mbus = mbus;
        mUsersProvidersClient = UsersProvidersFromServer.getInstance();
    }


    @Subscribe
    public void onGetUserEvent(GetUserEvent Event) {
        Callback<Users> cb = new Callback<Users>() {
            @Override
            public void success(Users usersList, Response response) {

                // Subscribers receive the result of getOutput, not the whole Users reply.
                mbus.post(new SendUserEvent(usersList.getOutput()));
            }

            @Override
            public void failure(RetrofitError error) {
                mbus.post(new Error_Ver());
            }
        };

        mUsersProvidersClient.getUser(Event.name, Event.mail, Event.password, Event.mobile, Event.type,Event.dev_type,Event.dev_name, Event.token,  cb);

    }

}
