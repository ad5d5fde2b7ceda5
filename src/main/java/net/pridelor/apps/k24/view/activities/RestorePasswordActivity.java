/*
 * Shows the password-restore screen: onCreate loads the layout, makes the status bar translucent,
 * then binds the views in initUi and styles them in initFonts. The back link closes the screen,
 * the sign-in and register links open those screens on top of it, and the restore button shows a
 * fixed message through the app's toast helper.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.config.Ma3allemApp;

public class RestorePasswordActivity extends AppCompatActivity {

    TextView backLink , registerLink , signInLink;
    EditText mobileField;
    Button   restoreButton;
    RestorePasswordActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_password);

        // Translucent status bar
        Window window = getWindow();
        // Lets the layout draw under the status bar instead of below it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Kept so the anonymous click listeners can pass this screen to the app's toast helper.
        this.activity = this;
        // initUi has to run before initFonts, which reads mobileField and restoreButton and would
        // hit null fields otherwise.
        this.initUi();
        this.initFonts();

    }

    public void initUi()
    {
        /*============== backLink ====================*/
        this.backLink = (TextView)this.findViewById(R.id.tv_back);
        this.backLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        /*============== backLink ====================*/

        /*============== signInLink ====================*/
        this.signInLink = (TextView)this.findViewById(R.id.tv_signin);
        this.signInLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the sign-in screen without finishing this one, so going back from there
                // returns here.
                startActivity(new Intent(RestorePasswordActivity.this,SignInActivity.class));
            }
        });
        /*============== signInLink ====================*/

        /*============== registerLink ====================*/
        this.registerLink = (TextView)this.findViewById(R.id.tv_register);
        this.registerLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RestorePasswordActivity.this,SignUpActivity.class));
            }
        });
        /*============== registerLink ====================*/

        /*============== mobileField ====================*/
        this.mobileField = (EditText)this.findViewById(R.id.ed_mobile);
        /*============== mobileField ====================*/

        /*============== restoreButton ====================*/
        this.restoreButton = (Button)this.findViewById(R.id.bt_restore);
        this.restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap shows the same message, whatever is typed in the mobile field.
                Ma3allemApp.getInstance()
                        .makeToast("حدثت مشكلة يرجي الرجوع للادارة تليفونيا" , activity);
            }
        });
        /*============== restoreButton ====================*/

    }

    public void initFonts()
    {
        // Both views share the one bold typeface held by the app instance.
        this.mobileField.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
        this.restoreButton.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
    }

    @Override
    public void onBackPressed()
    {
        // Only defers to the default, which finishes this screen; the back link reaches it too.
        super.onBackPressed();
    }

}
