/*
 * Sends a contact message through the IContactUs Retrofit interface and reports the result with a
 * toast. The activity field stands in for this inside the anonymous listeners. The app dialogue
 * from Ma3allemApp is shown before the call and hidden in both callbacks, so it stays open only
 * while the request runs. No request is made until the send button is clicked.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.config.ContextWrapper;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.interfaces.IContactUs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Contact screen. The name, phone, mail and message are posted to /messages, and a toast tells
 * whether they were sent.
 */
public class ContactUsActivity extends AppCompatActivity {

    ImageView backImage;
    TextView actionBarTitle;
    EditText nameField, phoneField, mailField, messageField;
    Button sendButton;
    /**
     * Set to this in onCreate, before initUI wires the button. The anonymous Callback uses it
     * wherever an Activity is needed for the dialogue and the toast.
     */
    ContactUsActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_favorite);
        activity = this;
        initUI();
        actionBarTitle.setText(R.string.contact_us_title);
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
        phoneField = (EditText) findViewById(R.id.ed_phone);
        mailField = (EditText) findViewById(R.id.ed_mail);
        messageField = (EditText) findViewById(R.id.ed_message);
        sendButton = (Button) findViewById(R.id.bt_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
    }

    public void sendMessage() {
        // Opened before the request goes out. Both success and failure call hideDialogue, so every
        // path closes it.
        Ma3allemApp.getInstance().showDialogue(activity);
        // The four fields are read once, when the button is clicked, and sent as typed. An empty
        // field is sent as an empty string.
        Ma3allemApp.getRestAdapter().create(IContactUs.class)
                .sendMessage(nameField.getText().toString(),
                        phoneField.getText().toString(),
                        mailField.getText().toString(),
                        messageField.getText().toString(),
                        new Callback<JSONObject>() {
                            @Override
                            public void success(JSONObject jsonObject, Response response) {
                                Ma3allemApp.getInstance().hideDialogue();
                                Ma3allemApp.getInstance().makeToast(getString(R.string.contact_us_sent), activity);
                                // Only the message is cleared after a successful send, so name,
                                // phone and mail stay filled in for the next message.
                                messageField.setText("");
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Ma3allemApp.getInstance().hideDialogue();
                                // Every failure gets the same R.string.internet toast, whether
                                // there was no connection or the server returned an error status.
                                // All four fields keep their text, so the user can send again.
                                Ma3allemApp.getInstance().makeToast(getString(R.string.internet), activity);
                            }
                        });
    }
}
