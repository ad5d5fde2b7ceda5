/*
 * Shows the subcategories of one category. The screen has a toolbar title, a cart counter read
 * from the cart preferences, a navigation drawer, a banner ad and an interstitial ad. onCreate
 * builds the views in a fixed order (toolbar, drawer, views, fonts), creates
 * SubCategoriesPresenter from the intent, hides two drawer items, and starts both ad loads. Login
 * state lives only in the SharedUser preferences: checkLogin, the drawer header and its click
 * handlers each read SharedUser.sharedID again on every use, and sign-out clears it. onResume and
 * onPause forward to the presenter, and onResume also refreshes the header, the banner request and
 * the ad view.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.cach.CartSharedPreference;
import net.pridelor.apps.k24.cach.SharedUser;
import net.pridelor.apps.k24.config.ContextWrapper;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.interfaces.IOffer;
import net.pridelor.apps.k24.model.Score;
import net.pridelor.apps.k24.presenter.SubCategoriesPresenter;
import net.pridelor.apps.k24.view.dialogs.CalenderDialogue;
import net.pridelor.apps.k24.view.dialogs.PartsDialogue;
import net.pridelor.apps.k24.view.dialogs.RegionsDialogue;
import net.pridelor.apps.k24.view.dialogs.RentDialogue;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Screen for one category's subcategories. The launching intent must carry extras: "cat_id"
 * selects what the presenter loads and "cat_title" fills the toolbar title, and each falls back to
 * an empty string when absent. The navigation drawer opens from the START edge.
 */
public class SubCategoriesActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, ActionBar.TabListener {
    ImageView bannerImage;
    /**
     * Shows the cart count string stored under CartSharedPreference.sharedCount. getCountTextView
     * hands it out.
     */
    TextView cartCountView;
    /**
     * Assigned to this in onCreate after initUI. The listeners registered in initUI only read it
     * when a click arrives, and by then it is already set.
     */
    SubCategoriesActivity activity;
    RelativeLayout cartLayout;
    ImageView backImage;
    /**
     * Built once per instance in onCreate. onResume and onPause call it without a null check, so
     * they rely on onCreate having created it.
     */
    SubCategoriesPresenter presenter;
    /**
     * The DrawerLayout found by R.id.drawer_layout. toggleDrawer and the header handlers open and
     * close its START drawer.
     */
    private DrawerLayout drawer;
    /**
     * Found by the same id as drawer, so both fields refer to the same view.
     */
    private DrawerLayout drawer_search;
    private NavigationView navigationView;
    private NavigationView navigationView_search;
    private Toolbar toolbar;
    private CustomTextView toolbarTitle;

    /**
     * Bound in loadNativeAdmob. onResume calls resume() on it, so that load must run in onCreate
     * first.
     */
    private AdView mAdView;
    /**
     * Created and loaded in loadInterAdmob. onBackPressed shows it only when isLoaded() reports a
     * finished load.
     */
    private InterstitialAd mInterstitialAd;

    private ViewPager viewPager;
    private ActionBar actionBar;
    private String[] tabs = {"الأقرب", "الأحدث", "العروض","طيور","مصنعات"};
    String valueOne="1";
    String valueTwo="2";
    String valueThree="3";
    String valueFour="4";
    String valueFive="5";
    /**
     * Written only by toggleDrawer. Swipes and the direct closeDrawer calls elsewhere leave it
     * unchanged, so it can disagree with the drawer's real state.
     */
    boolean drawerOpen = false;
    boolean pendingFlag = false;


    public PartsDialogue.ClickListener myListener_parts;
    public RegionsDialogue.ClickListener myListener_regions;
    public CalenderDialogue.ClickListener myListener;
    public RentDialogue.ClickListener myListener_rent;

    /**
     * 0 until the first back press and 1 after it. Nothing in this class sets it back to 0.
     */
    int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content; Android throws if
        // they are requested later.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        // The translucent-status flag is added and then cleared on the same window, so the net
        // effect is only FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which makes the window paint its own
        // status bar background.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Must come before the setup methods below, because every findViewById they make returns
        // null until the layout is inflated.
        setContentView(R.layout.activity_sub_categories);
        updateHand();

        setupToolBar();

        // Runs before initFontsDrawer, initRightHeader and handleUserDrawer, which all use the
        // navigationView bound here.
        setupDrawer();

        // Reads "cat_title" from getIntent().getExtras(). If the intent carries no extras bundle
        // at all, getExtras() returns null and the chained getString throws.
        initUI();

        // Depends on toolbarTitle, which initUI binds.
        initFonts();
        initFontsDrawer();

        activity = this;

        // On a newly created instance the field is always null, so a presenter is built on every
        // onCreate, including after recreation.
        if (presenter == null) {
            presenter =
                    new SubCategoriesPresenter(activity, getIntent().getExtras().getString("cat_id", ""));
        }
        // Runs after initFontsDrawer and restyles two of the same items before hiding them.
        handleUserDrawer();

        // The banner load must happen here, since onResume, which always follows onCreate, calls
        // mAdView.resume().
        loadNativeAdmob();
        loadInterAdmob();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Replaces the base context with the result of the project's ContextWrapper.wrap (not
        // android.content.ContextWrapper), so every resource lookup in this activity goes through
        // the wrapped context.
        super.attachBaseContext(ContextWrapper.wrap(newBase));
    }



    private void setupToolBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The built-in action bar title is hidden because the visible title is the separate
        // toolbar_title view that initUI fills.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Registers an ActionBarDrawerToggle as the drawer listener, then syncState aligns the toggle
     * with the drawer's current open or closed state.
     */
    private void setupDrawer() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        drawer_search = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle_search = new ActionBarDrawerToggle(
                this, drawer_search, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer_search.setDrawerListener(toggle);
        toggle.syncState();



    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read, but every item is passed to the superclass, so this activity handles no
        // option items itself.
        int id = item.getItemId();



        return super.onOptionsItemSelected(item);
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The toggleDrawer calls in the branches flip the drawerOpen flag. Whatever branch runs,
        // the START (menu) drawer is then closed below, and returning true marks the item as
        // handled.
        switch (item.getItemId()) {
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                toggleDrawer();
                break;
            // handleUserDrawer sets this item and nav_control_panel invisible for both logged-in
            // and logged-out users, because its user type is the constant "buyer". Both items lead
            // to ControlPanelActivity, or to the login dialog when no user id is stored.
            case R.id.nav_add_new:
                if (checkLogin()) {
                    startActivity(new Intent(this, ControlPanelActivity.class));
                } else {
                    showAlertLogin("إضافة جديد");
                }
                toggleDrawer();
                break;
            case R.id.nav_contact:
                toggleDrawer();
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.nav_control_panel:
                if (checkLogin()) {
                    startActivity(new Intent(this, ControlPanelActivity.class));
                } else {
                    showAlertLogin("لوحة التحكم");
                }
                toggleDrawer();
                break;

            // Passes the string value of R.string.lang, resolved in the current resources, to
            // Ma3allemApp.getLanguage().setLang.
            case R.id.nav_lang:
                toggleDrawer();
                Ma3allemApp.getLanguage().setLang(this,getResources().getString(R.string.lang));
                break;

            case R.id.nav_news:
                toggleDrawer();
                startActivity(new Intent(this, NewsActivity.class));
                break;

            // toggleDrawer runs only on the logged-in path. On the logged-out path the drawer is
            // still closed by the closeDrawer call after the switch.
            case R.id.nav_points:
                if (checkLogin()) {
                    toggleDrawer();
                    startActivity(new Intent(this, PointsActivity.class));
                } else {
                    showAlertLogin(getResources().getString(R.string.points));
                }
                break;
            case R.id.nav_rate:
                toggleDrawer();
                Uri uri = Uri.parse("market://details?id=" + Ma3allemApp.context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + Ma3allemApp.context.getPackageName())));
                }
                break;
            // ACTION_SEND with a text/plain body, wrapped in createChooser so the target app is
            // picked on every share.
            case R.id.nav_share:

                toggleDrawer();
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT,"تطبيق معلم"+"\n"+"https://www.shop.example/souq");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                break;
        }

        // Trace of the flag: if the drawer was opened by a swipe, drawerOpen is false. The
        // toggleDrawer call above then calls openDrawer and sets the flag to true, and this line
        // closes the drawer. The next toggleDrawer call therefore closes instead of opening.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Binds the toolbar title, banner, cart count and back views and sets their listeners. Must
     * run after setContentView.
     */
    public void initUI() {
        toolbarTitle = (CustomTextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getIntent().getExtras().getString("cat_title", ""));

        bannerImage = (ImageView) findViewById(R.id.iv_banner);

        cartCountView = (TextView) findViewById(R.id.tv_cart_count);
        SharedPreferences sharedPreferences = getSharedPreferences(CartSharedPreference.shared_pref_NAME, MODE_PRIVATE);
        // The count is stored as a String, and "0" is shown when the key is absent.
        cartCountView.setText(sharedPreferences.getString(CartSharedPreference.sharedCount, "0"));


        // Setting any listener makes the count view clickable, so taps on it are consumed by this
        // empty handler.
        cartCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        cartLayout = (RelativeLayout) findViewById(R.id.rl_cart);
        // Same login-gated cart logic as onCartClicked: CartActivity when a user id is stored,
        // otherwise the login dialog.
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLogin()) {
                    startActivity(new Intent(activity, CartActivity.class));
                } else {
                    showAlertLogin("أوردر");
                }
            }
        });
        backImage = (ImageView) findViewById(R.id.iv_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed, so the on-screen back arrow follows the same ad
                // and back-count steps as the system back key.
                onBackPressed();
            }
        });

    }

    private void initFonts() {
        toolbarTitle.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());

    }

    /**
     * Restyles nine drawer items the same way: each title is wrapped in a SpannableString with the
     * bold custom typeface and white colour spanning its full length, then set back on the item.
     * Every id must exist in the menu, because findItem returns null for a missing id and the next
     * getTitle would throw.
     */
    public void initFontsDrawer() {
        Menu m = navigationView.getMenu();
        MenuItem mi = m.findItem(R.id.nav_add_new);
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);

        MenuItem mi2 = m.findItem(R.id.nav_control_panel);
        SpannableString mNewTitle2 = new SpannableString(mi2.getTitle());
        mNewTitle2.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle2.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle2.length(), 0);
        mi2.setTitle(mNewTitle2);

        MenuItem mi3 = m.findItem(R.id.nav_share);
        SpannableString mNewTitle3 = new SpannableString(mi3.getTitle());
        mNewTitle3.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle3.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle3.length(), 0);
        mi3.setTitle(mNewTitle3);

        MenuItem mi4 = m.findItem(R.id.nav_rate);
        SpannableString mNewTitle4 = new SpannableString(mi4.getTitle());
        mNewTitle4.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle4.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle4.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle4.length(), 0);
        mi4.setTitle(mNewTitle4);

        MenuItem mi5 = m.findItem(R.id.nav_about);
        SpannableString mNewTitle5 = new SpannableString(mi5.getTitle());
        mNewTitle5.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle5.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle5.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle5.length(), 0);
        mi5.setTitle(mNewTitle5);

        MenuItem mi6 = m.findItem(R.id.nav_contact);
        SpannableString mNewTitle6 = new SpannableString(mi6.getTitle());
        mNewTitle6.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle6.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle6.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle6.length(), 0);
        mi6.setTitle(mNewTitle6);

        MenuItem mi7 = m.findItem(R.id.nav_news);
        SpannableString mNewTitle7 = new SpannableString(mi7.getTitle());
        mNewTitle7.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle7.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle7.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle7.length(), 0);
        mi7.setTitle(mNewTitle7);

        MenuItem mi8 = m.findItem(R.id.nav_points);
        SpannableString mNewTitle8 = new SpannableString(mi8.getTitle());
        mNewTitle8.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle8.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle8.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle8.length(), 0);
        mi8.setTitle(mNewTitle8);

        MenuItem mi9 = m.findItem(R.id.nav_lang);
        SpannableString mNewTitle9 = new SpannableString(mi9.getTitle());
        mNewTitle9.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle9.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle9.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle9.length(), 0);
        mi9.setTitle(mNewTitle9);
    }


    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The tab position is used directly as the pager page index.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    protected void onResume() {
        // The header is rebuilt on each resume, so a sign-in or sign-out done in another activity
        // shows when the user returns. Each rebuild also replaces the header's click listeners.
        super.onResume();
        presenter.onResume();
        updateHand();
        updateBannerFromServer();
        initRightHeader();
        mAdView.resume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }




    /**
     * When offline, only a toast is shown and no request is made. When online, the presenter is
     * asked to fetch the subcategories.
     */
    public void makeGetCategories() {
        if (!Ma3allemApp.getInstance().isOnline()) {
            Ma3allemApp.getInstance().makeToast("برجاء التأكد من وجود انترنت", activity);
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_categories);

        } else {
            presenter.makeGetSubCategories();
        }
    }

    /**
     * Uses the drawer's first header view. The labels change only when a user id is stored;
     * otherwise the texts from the layout are left as they are.
     */
    public void initRightHeader() {
        View headerView = navigationView.getHeaderView(0);
        TextView userNameView = (TextView) headerView.findViewById(R.id.tv_author_name_and_welcome);
        TextView loginView = (TextView) headerView.findViewById(R.id.tv_signin_and_profile);
        TextView registerView = (TextView) headerView.findViewById(R.id.tv_signup_and_signout);

        SharedPreferences sharedPreferences = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE);
        String userId = sharedPreferences.getString(SharedUser.sharedID, "");

        // getString with a "" default gives a non-null String here, and equals(null) is false for
        // any String, so the test reduces to "id is not empty".
        if (!userId.equals("") && !userId.equals(null)) {
            registerView.setText(R.string.my_account);
            loginView.setText(R.string.signout);
            // Welcome text followed by the stored display name, which is empty if none was saved.
            String userName = getResources().getString(R.string.welocme)
                    + getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE).getString(SharedUser.sharedDNAME, "");
            userNameView.setText(userName);
        }


        // When logged in, the id and display name are cleared, a toast is shown and SignInActivity
        // opens. When logged out, SignInActivity opens directly. Both paths close the drawer.
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE);
                String userId = sharedPreferences.getString(SharedUser.sharedID, "");

                if (!userId.equals("") && !userId.equals(null)) {
                    SharedPreferences.Editor editor = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE).edit();
                    editor.putString(SharedUser.sharedID, "");
                    editor.putString(SharedUser.sharedDNAME, "");
                    //Apply the edits!
                    editor.commit();
                    Toast toast = Toast.makeText(
                            Ma3allemApp.context,
                            "تم الخروج", Toast.LENGTH_SHORT);
                    toast.getView().setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    toast.show();
                    startActivity(new Intent(SubCategoriesActivity.this, SignInActivity.class));
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    startActivity(new Intent(SubCategoriesActivity.this, SignInActivity.class));
                    drawer.closeDrawer(GravityCompat.START);
                }

            }
        });

        // Flips the drawer flag, then opens ProfileActivity when a user id is stored or
        // SignUpActivity otherwise, and closes the drawer.
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
                SharedPreferences sharedPreferences = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE);
                String userId = sharedPreferences.getString(SharedUser.sharedID, "");

                if (!userId.equals("") && !userId.equals(null)) {
                    startActivity(new Intent(SubCategoriesActivity.this, ProfileActivity.class));
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    startActivity(new Intent(SubCategoriesActivity.this, SignUpActivity.class));
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });
    }

    /**
     * Decides only from drawerOpen, not from the drawer's actual state. Example: flag false with
     * the drawer already open, so openDrawer does nothing visible and the flag becomes true.
     */
    public void toggleDrawer() {
        if (!drawerOpen) {
            drawer.openDrawer(GravityCompat.START);
            drawerOpen = true;
        } else {
            drawer.closeDrawer(GravityCompat.START);
            drawerOpen = false;
        }

    }

    /**
     * Hides nav_add_new and nav_control_panel in both the logged-in and the logged-out branch,
     * after giving them the same styling as initFontsDrawer.
     */
    public void handleUserDrawer() {
        getSharedPreferences("user", MODE_PRIVATE);

        SharedPreferences sharedPreferences = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE);
        String userId = sharedPreferences.getString(SharedUser.sharedID, "");

        String userType ="buyer";
        if (!userId.equals(null) && !userId.equals("")) {
            //logged in
            if (!userType.equals("seller") && (userType.equals("buyer") || userType.equals("") || userType.equals(null))) {
                //buyer
                Menu m = navigationView.getMenu();
                MenuItem mi = m.findItem(R.id.nav_add_new);
                SpannableString mNewTitle = new SpannableString(mi.getTitle());
                mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
                mi.setTitle(mNewTitle);
                mi.setVisible(false);

                MenuItem mi2 = m.findItem(R.id.nav_control_panel);
                SpannableString mNewTitle2 = new SpannableString(mi2.getTitle());
                mNewTitle2.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mNewTitle2.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle2.length(), 0);
                mi2.setTitle(mNewTitle2);
                mi2.setVisible(false);
            }
        } else {
            //not logged in
            Menu m = navigationView.getMenu();
            MenuItem mi = m.findItem(R.id.nav_add_new);
            SpannableString mNewTitle = new SpannableString(mi.getTitle());
            mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
            mi.setTitle(mNewTitle);
            mi.setVisible(false);

            MenuItem mi2 = m.findItem(R.id.nav_control_panel);
            SpannableString mNewTitle2 = new SpannableString(mi2.getTitle());
            mNewTitle2.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitle2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mNewTitle2.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle2.length(), 0);
            mi2.setTitle(mNewTitle2);
            mi2.setVisible(false);
        }
    }


    /**
     * Returns true exactly when a non-empty user id is stored in SharedUser.
     */
    public boolean checkLogin() {
        SharedPreferences sharedPreferences = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE);
        String userId = sharedPreferences.getString(SharedUser.sharedID, "");

        if (!userId.equals("") && !userId.equals(null))
            return true;
        else return false;
    }

    /**
     * Shows a dialog titled with the app name and a fixed login-required message. Its only button
     * has a null listener, so pressing it just dismisses the dialog.
     */
    public void showAlertLogin(String action) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.app_name)
                .setMessage("يجب تسجيل الدخول أولا")
                .setIcon(null)
                .setNegativeButton("إغلاق", null)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Trace: the first press finds the count at 0. It shows the interstitial and a StartApp ad
        // if the interstitial has loaded, then sets the count to 1, so the first press never
        // leaves even when no ad is ready. Every later press finds 1 and performs the normal back.
        if (backPressCount == 1) {
            super.onBackPressed();
        } else if (backPressCount == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                StartAppAd.showAd(this);
            }
            backPressCount++;
        }
    }

    /**
     * Finishes this activity, starts the home screen, and then System.exit(0) ends the whole
     * process, not just this screen.
     */
    public void exitApp() {
        this.finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
    }

    /**
     * Returns the cart count view bound in initUI, or null before initUI runs.
     */
    public TextView getCountTextView() {
        return this.cartCountView;
    }

    public void onCartClicked() {
        if (checkLogin()) {
            startActivity(new Intent(activity, CartActivity.class));
        } else {
            showAlertLogin("أوردر");
        }
    }

    /**
     * Same behaviour as onCartClicked.
     */
    public void onCartTextClicked() {
        if (checkLogin()) {
            startActivity(new Intent(activity, CartActivity.class));
        } else {
            showAlertLogin("أوردر");
        }
    }


    /**
     * Looks the view up again on every call. It returns null if the current layout has no ll_hand
     * view.
     */
    public LinearLayout getLLHand() {
        return (LinearLayout) findViewById(R.id.ll_hand);
    }



    public void updateHand() {

    }

    /**
     * Retrofit's callback style: getOfferBanner returns at once, and success or failure is called
     * later with the result. A new IOffer proxy is created on every call, which means on every
     * onResume. A failure is ignored, so the banner is left unchanged.
     */
    public void updateBannerFromServer() {
        IOffer iOffer = Ma3allemApp.getRestAdapter().create(IOffer.class);
        iOffer.getOfferBanner(new Callback<Score>() {
            @Override
            public void success(Score score, Response response) {
                if (!score.getResult().equals("")) {
                }
            }


            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Binds the banner AdView from the layout and requests an ad. Every listener callback is
     * empty, so load results do not change the screen.
     */
    public void loadNativeAdmob() {
        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();


        // Start loading the ad.
        mAdView.loadAd(adRequest);

        // Set an AdListener on the AdView to respond to lifecycle events.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });


    }

    /**
     * Creates the interstitial used by onBackPressed. The ad unit id must be set before loadAd,
     * which the Mobile Ads SDK requires. The ad is loaded once here, and onAdClosed does not
     * request another.
     */
    public void loadInterAdmob() {
        mInterstitialAd = new InterstitialAd(this);

        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");


        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Shows a StartApp ad at once, using this activity as its host.
     */
    public void loadStartApp() {
        StartAppAd.showAd(this);
    }
}
