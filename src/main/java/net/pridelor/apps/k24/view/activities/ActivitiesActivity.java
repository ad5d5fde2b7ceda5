/*
 * Shows a list screen under a custom action bar titled from R.string.activities, and passes the
 * screen's resume and pause events to an ActivitiesPresenter built in onCreate. The back image
 * calls onBackPressed, and the base context is replaced through ContextWrapper.wrap before
 * creation.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.config.ContextWrapper;
import net.pridelor.apps.k24.presenter.ActivitiesPresenter;

@SuppressWarnings("deprecation")
public class ActivitiesActivity extends AppCompatActivity {

    ImageView backImage;
    TextView actionBarTitle;

    private static String[] XMEN;
    private static ViewPager mPager;
    private static int currentPage = 0;
    private ArrayList<String> XMENArray = new ArrayList<String>();
    ActivitiesPresenter presenter;
    ActivitiesActivity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_favorite);
        activity = this;
        // A new activity always starts with presenter null, so each instance builds exactly one
        // presenter, bound to it, before onResume and onPause use it.
        if (presenter == null) {
            presenter = new ActivitiesPresenter(activity);
        }
        // init writes actionBarTitle, so it must follow initUI, which assigns that field.
        initUI();
        init();
    }

    private void init() {
        actionBarTitle.setText(R.string.activities);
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
        // The presenter is told only after the framework's own resume has run; onPause below
        // follows the same order.
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }
}
