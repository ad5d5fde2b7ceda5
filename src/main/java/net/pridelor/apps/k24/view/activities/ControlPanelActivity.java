/*
 * Shows the control panel layout under the actionbar_back custom bar and sets only its title. No
 * click listeners or network calls are set up here.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.config.ContextWrapper;

/**
 * Control panel screen: only a custom action bar with its title.
 */
public class ControlPanelActivity extends AppCompatActivity {

    TextView actionBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_panel);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        // Unlike the other screens, this one uses actionbar_back, and initUI looks up only the
        // title. So no back-click listener is attached in this class.
        getSupportActionBar().setCustomView(R.layout.actionbar_back);
        initUI();
        actionBarTitle.setText(R.string.control_panel_title);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextWrapper.wrap(newBase));
    }

    public void initUI() {
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
    }
}
