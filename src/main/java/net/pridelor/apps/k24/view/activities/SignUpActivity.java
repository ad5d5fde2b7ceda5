/*
 * Sets up the sign-up form and hands all its values, together with fixed device details, to
 * SignUpPresenter.sendData when the button is clicked. The presenter is created once, after the
 * views exist, and is told of every resume and pause. Going by AccountTest, the values are posted
 * form-encoded in the same order they are passed.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.config.ContextWrapper;
import net.pridelor.apps.k24.presenter.SignUpPresenter;

/**
 * Sign-up screen. The form goes to SignUpPresenter.sendData, which registers the user over the bus
 * and opens the home screen once the new user is stored.
 */
public class SignUpActivity extends AppCompatActivity {

    ImageView backImage;
    TextView actionBarTitle;
    EditText nameField, emailField, passwordField, mobileField;
    Button signUpButton;
    SignUpPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_favorite);
        initUI();
        actionBarTitle.setText(R.string.signup_title);
        // Built after initUI, so the sign-up button's listener only ever calls sendData on a
        // presenter that already exists.
        if (presenter == null) {
            presenter = new SignUpPresenter(this);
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
        nameField = (EditText) findViewById(R.id.ed_name);
        emailField = (EditText) findViewById(R.id.ed_email);
        passwordField = (EditText) findViewById(R.id.ed_password);
        mobileField = (EditText) findViewById(R.id.ed_mobile);
        signUpButton = (Button) findViewById(R.id.bt_signup);
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The values follow GetUserEvent's order: name, mail, password, mobile, type,
                // device OS, device name, token.
                presenter.sendData(nameField.getText().toString(),
                        emailField.getText().toString(),
                        passwordField.getText().toString(),
                        mobileField.getText().toString(),
                        "user",
                        "Android",
                        Build.MODEL,
                        FirebaseInstanceId.getInstance().getToken());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is already built in onCreate, which always runs before the first onResume.
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }
}
