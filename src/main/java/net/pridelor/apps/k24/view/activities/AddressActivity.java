/*
 * Shows the address layout under a custom back action bar and sets its title from
 * R.string.act_address_ar.
 */
package net.pridelor.apps.k24.view.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import net.pridelor.apps.k24.R;

public class AddressActivity extends AppCompatActivity {

    TextView actionBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_back);
        initUI();
        // The title is set after initUI because actionBarTitle is null until initUI looks it up.
        actionBarTitle.setText(R.string.act_address_ar);
    }

    public void initUI() {
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
    }
}
