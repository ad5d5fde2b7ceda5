/*
 * Shows the search-results screen under an action bar replaced by a custom layout holding a back
 * button and a title. onCreate sets that bar, creates the presenter, binds the views and then sets
 * the title; onResume and onPause pass straight to the presenter after the framework's own
 * handling.
 */
package net.pridelor.apps.k24.view.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.presenter.SearchResultsPresenter;

public class SearchResultsActivity extends AppCompatActivity{

    private static String[] XMEN;
    private ArrayList<String> XMENArray = new ArrayList<String>();

    private static ViewPager mPager;
    private static int currentPage = 0;
    ImageView backButton;
    TextView titleView;

    SearchResultsPresenter presenter;

    SearchResultsActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        // Use a custom view in the ActionBar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Must come before initUI, since the back button and title are looked up inside this
        // custom bar layout.
        getSupportActionBar().setCustomView(R.layout.actionbar_favorite);
        activity = this;
        // presenter is still null on each fresh onCreate, so a new presenter bound to this screen
        // is made here, before onResume can call it.
        if (presenter == null) {
            presenter = new SearchResultsPresenter(activity);
        }
        this.initUI();
        // init writes into titleView, so it only works after initUI has found it.
        this.init();
    }

    private void init()
    {
        titleView.setText("نتائج البحث");
    }

    public void initUI()
    {
        /*============== backButton ====================*/
        backButton = (ImageView) this.findViewById(R.id.iv_back);
        /*============== backButton ====================*/

        /*============== titleView ====================*/
        titleView = (TextView) this.findViewById(R.id.action_bar_title);
        /*============== titleView ====================*/

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }
}
