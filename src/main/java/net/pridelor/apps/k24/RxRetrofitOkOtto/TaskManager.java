/*
 * Answers each GetTasksEvent posted on the Otto bus with a task request through the shared
 * TasksFromServer, then posts a SendTasksEvent holding the reply, or an Error_Ver on failure.
 */
package net.pridelor.apps.k24.RxRetrofitOkOtto;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetTasksEvent;
import net.pridelor.apps.k24.SendXEvents.SendTasksEvent;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.Tasks;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TaskManager {


    private Context mContext;
    private Bus mbus;
    private TasksFromServer mClient;


    public TaskManager(Context ctx, Bus mbus) {

        this.mContext = ctx;
        this.mbus = mbus;
        mClient = TasksFromServer.getInstance();
    }


    @Subscribe
    public void onGetTasksEvent(GetTasksEvent mTask) {
        Callback<Tasks> cb = new Callback<Tasks>() {
            @Override
            public void success(Tasks tasks, Response response) {
                // The Tasks reply is wrapped as is, so a null body gives an event whose getTasks
                // returns null.
                mbus.post(new SendTasksEvent(tasks));

            }

            @Override
            public void failure(RetrofitError error) {
                mbus.post(new Error_Ver());
            }
        };

        mClient.getTasks(cb);

    }

}
