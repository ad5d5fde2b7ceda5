/*
 * Prefills the profile form from the SharedUser preferences and, when saving, builds a parameter
 * map from the form, the stored token and the Firebase token. The map is posted by
 * EditProfileHandler, which reports back with a toast. The stored preferences are only read here,
 * never written.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.RxRetrofitOkOtto.EditProfileHandler;
import net.pridelor.apps.k24.cach.SharedUser;
import net.pridelor.apps.k24.config.ContextWrapper;
import net.pridelor.apps.k24.config.urls;

/**
 * Profile screen. The form starts with the stored user's name and email; saving posts it to
 * /profile/edit through EditProfileHandler, which toasts the server's message.
 */
public class ProfileActivity extends AppCompatActivity {

    ImageView backImage;
    TextView actionBarTitle;
    EditText nameField, emailField, passwordField;
    Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_favorite);
        initUI();
        actionBarTitle.setText(R.string.my_account);
        // Only name and email are prefilled. The password field starts empty, so saving without
        // typing one posts an empty password.
        SharedPreferences user = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE);
        nameField.setText(user.getString(SharedUser.sharedDNAME, ""));
        emailField.setText(user.getString(SharedUser.sharedEMAIL, ""));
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
        saveButton = (Button) findViewById(R.id.bt_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfile();
            }
        });
    }

    // Sends the form under IUser.editProfile's keys
    public void saveProfile() {
        // A HashMap does not keep insertion order, so the order of the posted fields is not fixed.
        // AccountTest compares the body as a set for that reason.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE)
                .getString(SharedUser.sharedUserToken, ""));
        params.put("name", nameField.getText().toString());
        params.put("email", emailField.getText().toString());
        params.put("password", passwordField.getText().toString());
        params.put("deviceOS", "Android");
        // The key spelling firBaseToken is what AccountTest expects in the posted body, so
        // renaming it changes what the server receives.
        params.put("firBaseToken", FirebaseInstanceId.getInstance().getToken());
        // Both checked exceptions from StartRequestPost are only printed. In that case no toast
        // appears and the form keeps its text.
        try {
            new EditProfileHandler().StartRequestPost(urls.URL_BASE + "/profile/edit", params, this);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
