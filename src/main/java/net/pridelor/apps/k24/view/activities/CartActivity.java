/*
 * Sets up the cart screen's custom action bar and its two buttons, then passes each resume and
 * pause on to CartPresenter. The presenter is made once per activity instance, after the layout
 * exists. Back closes the screen, and the follow-up button starts the address screen without
 * passing it any extras.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.config.ContextWrapper;
import net.pridelor.apps.k24.presenter.CartPresenter;

/**
 * Cart screen. CartPresenter loads the signed-in user's cart on every resume; the follow-up
 * button moves on to the address screen.
 */
public class CartActivity extends AppCompatActivity {

    ImageView backImage;
    TextView actionBarTitle;
    Button followUpButton;
    CartPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // The custom view replaces the default title and home button. It has to be in place before
        // initUI, which looks up iv_back and action_bar_title inside it; without it those lookups
        // return null and setting the click listener fails.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_favorite);
        initUI();
        actionBarTitle.setText(R.string.cart_title);
        // The presenter looks up the cart views, so it is built after setContentView.
        if (presenter == null) {
            presenter = new CartPresenter(this);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource this screen reads, including the title string set in onCreate, comes
        // through the wrapped context.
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
        followUpButton = (Button) findViewById(R.id.bt_follow_up);
        followUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the target class is set on the intent, so AddressActivity gets no cart data
                // from here.
                startActivity(new Intent(CartActivity.this, AddressActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers first, so the cart reply posted by onTakeView reaches the presenter.
        presenter.onResume();
        presenter.onTakeView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with presenter.onResume, so the presenter sees a pause for every resume.
        presenter.onPause();
    }
}
