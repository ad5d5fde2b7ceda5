/*
 * Builds the photo screen's custom action bar and back button, then creates TaskPresenter once the
 * layout exists. The activity itself fetches nothing; after that it only passes resume and pause
 * on to the presenter.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.config.ContextWrapper;
import net.pridelor.apps.k24.presenter.TaskPresenter;

/**
 * Photo list screen with a custom action bar. TaskPresenter fetches the photos when it is built
 * and is told of each resume and pause.
 */
public class TaskActivity extends AppCompatActivity {

    ImageView backImage;
    TextView actionBarTitle;
    TaskPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Set before initUI, which finds the back image and the title inside this custom view.
        // Without it, both lookups would return null.
        getSupportActionBar().setCustomView(R.layout.actionbar_favorite);
        initUI();
        actionBarTitle.setText(R.string.task_title);
        // A new instance always has a null presenter, so exactly one is built, after the layout
        // exists.
        if (presenter == null) {
            presenter = new TaskPresenter(this);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextWrapper.wrap(newBase));
    }

    public void initUI() {
        backImage = (ImageView) findViewById(R.id.iv_back);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every pause that follows is matched by an earlier resume here, so the presenter gets the
        // two calls in pairs.
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }
}
