/*
 * Sets up a static about screen under a translucent status bar: onCreate inflates the layout
 * before initUI looks up its views, then runs the empty init and initFonts hooks, and
 * attachBaseContext swaps in the context from ContextWrapper.wrap before any of this.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.config.ContextWrapper;

/**
 * About screen. It reads an optional image list from the launching intent, and its back text opens
 * CategoriesActivity.
 */
@SuppressWarnings("deprecation")
public class AboutActivity extends AppCompatActivity {

    ImageView backImage;
    TextView actionBarTitle;
    TextView backText;
    private static String[] XMEN;
    private static ViewPager mPager;
    private static int currentPage = 0;
    private ArrayList<String> XMENArray = new ArrayList<String>();
    ArrayList<String> images;
    AboutActivity self;
    /**
     * FLAG_TRANSLUCENT_STATUS lets the layout draw under the status bar, and the annotation limits
     * onCreate to Lollipop and later.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The extra is cast without a check and is null when the launching intent has no
        // images_array.
        images = (ArrayList<String>) getIntent().getSerializableExtra("images_array");

        // initUI must run after setContentView, since it looks up views in the inflated layout.
        initUI();
        init();
        initFonts();
        self = this;
    }

    private void init() {
    }

    public void initUI() {
        backImage = (ImageView) findViewById(R.id.iv_back);

        actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        backText = (TextView) findViewById(R.id.tv_back);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This starts a new CategoriesActivity instead of finishing this screen, so this screen
                // stays on the back stack.
                startActivity(new Intent(AboutActivity.this, CategoriesActivity.class));
            }
        });
    }

    public void initFonts() {}

    @Override
    protected void attachBaseContext(Context newBase) {
        // Replaces the context this activity delegates to with the one ContextWrapper.wrap
        // returns; the framework calls this before onCreate.
        super.attachBaseContext(ContextWrapper.wrap(newBase));
    }
}
