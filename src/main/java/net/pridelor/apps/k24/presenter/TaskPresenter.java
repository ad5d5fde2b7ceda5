/*
 * Requests the task photos over the Otto bus and shows them in a RecyclerView, with the app-wide
 * dialog shown while waiting. Both the constructor and onTakeView post a GetTasksEvent on the UI
 * thread. The reply reaches onSendTaskEvent only while the presenter is registered between
 * onResume and onPause, and a failure arrives as Error_Ver. The adapter is given a callback that
 * calls onTakeView, so the adapter can trigger a full reload by running it.
 */
package net.pridelor.apps.k24.presenter;

import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import net.pridelor.apps.k24.GetXEvents.GetTasksEvent;
import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.OttoBusProvider;
import net.pridelor.apps.k24.SendXEvents.SendTasksEvent;
import net.pridelor.apps.k24.adapters.TaskAdapter;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.model.Error_Ver;
import net.pridelor.apps.k24.model.TaskPhotos;
import net.pridelor.apps.k24.view.activities.TaskActivity;

public class TaskPresenter {


    private RecyclerView recycler_view;

    private TextView tv_shipping_cart;
    private TextView tv_shipping_expenses;
    private TextView tv_net;
    private TextView tv_no;
    private Button bt_follow_up;
    private RecyclerView.Adapter adapter;

    private Bus mBus = OttoBusProvider.getInstance();

    private TaskActivity view;
    private ProgressDialog progressDialog;


    /**
     * Posts the request and looks up the RecyclerView, which must be set before a reply reaches
     * updateUi.
     */
    public TaskPresenter(TaskActivity view) {
        this.view = view;
        this.view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBus.post(new GetTasksEvent());
                Ma3allemApp.getInstance().showDialogue(TaskPresenter.this.view);
            }
        });
        initUI();

    }

    public void onTakeView(final TaskActivity activity) {
        this.view = activity;
        initUI();
        this.view.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBus.post(new GetTasksEvent());
                Ma3allemApp.getInstance().showDialogue(activity);
            }
        });

    }

    public void onResume() {
        mBus.register(this);
    }

    public void onPause() {
        mBus.unregister(this);
    }

    /**
     * Must run before updateUi, which uses recycler_view without a null check.
     */
    public void initUI() {
        recycler_view = (RecyclerView) view.findViewById(R.id.rv_photos);
    }

    @Subscribe
    public void onSendTaskEvent(SendTasksEvent event) {
        // Only the photos part of the reply is used.
        TaskPhotos data = event.getTasks().getPhotos();
        Ma3allemApp.getInstance().hideDialogue();
        updateUi(data);
    }

    /**
     * Builds a new adapter and layout manager on every reply instead of updating the old ones.
     */
    public void updateUi(TaskPhotos photos) {
        adapter = new TaskAdapter(view, photos, new Runnable() {
            @Override
            public void run() {
                // Runs the load again against the same activity, which refreshes the list.
                TaskPresenter.this.onTakeView(view);
            }
        });

        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(view));
        recycler_view.setAdapter(adapter);
    }

    /**
     * A failed request ends the wait, and the user is asked to check the connection.
     */
    @Subscribe
    public void onSendVerificationEvent(Error_Ver error) {
        Ma3allemApp.getInstance().hideDialogue();
        Ma3allemApp.getInstance().makeToast(view.getString(R.string.internet), view);
    }

}
