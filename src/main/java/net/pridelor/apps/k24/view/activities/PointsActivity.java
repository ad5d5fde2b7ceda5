/*
 * Fetches the points once, when the screen is created, using the token stored in the SharedUser
 * preferences, and puts the server's result into tv_points. Resuming the screen does not fetch
 * again; the user has to reopen it. Only the success callback touches the view.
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
import net.pridelor.apps.k24.cach.SharedUser;
import net.pridelor.apps.k24.config.ContextWrapper;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.interfaces.IUser;
import net.pridelor.apps.k24.model.Score;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Points screen. It asks the server for the stored user's points and shows them in tv_points.
 */
public class PointsActivity extends AppCompatActivity {

    ImageView backImage;
    TextView actionBarTitle;
    TextView pointsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_favorite);
        initUI();
        actionBarTitle.setText(R.string.points);
        // Called after initUI, so pointsText is already set when the reply arrives. Because this
        // runs only in onCreate, the points are not refreshed on resume.
        getPoints();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextWrapper.wrap(newBase));
    }

    public void initUI() {
        backImage = (ImageView) findViewById(R.id.iv_back);
        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        pointsText = (TextView) findViewById(R.id.tv_points);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public void getPoints() {
        // The token is read from preferences at request time. When no user is stored, the default
        // empty string is sent as the token.
        Ma3allemApp.getRestAdapter().create(IUser.class)
                .getUserPoints(getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE)
                        .getString(SharedUser.sharedUserToken, ""), new Callback<Score>() {
                    @Override
                    public void success(Score score, Response response) {
                        pointsText.setText(score.getResult());
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }
}
