/*
 * Runs the product-list screen for one sub-category. onCreate sets up the toolbar and one
 * DrawerLayout that holds a menu drawer on the START edge and a search drawer on the END edge. It
 * then styles the menu titles, fills both drawer headers and builds a ProductPresenter from the
 * "sub_cat_id" extra. Sign-in state is read fresh from the SharedUser preferences each time, and a
 * non-empty stored id counts as signed in; menu entries, header labels and cart access branch on
 * it. onResume forwards to the presenter, requests the offer banner and resumes the banner ad, and
 * back presses pass through a one-time interstitial gate kept in backPressCount.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import net.pridelor.apps.k24.presenter.ProductPresenter;
import net.pridelor.apps.k24.view.dialogs.CalenderDialogue;
import net.pridelor.apps.k24.view.dialogs.PartsDialogue;
import net.pridelor.apps.k24.view.dialogs.RegionsDialogue;
import net.pridelor.apps.k24.view.dialogs.RentDialogue;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Besides the navigation drawer callbacks, it takes ActionBar tab callbacks, and only
 * onTabSelected does anything: it moves viewPager to the selected tab's position.
 */
public class ProductActivity extends AppCompatActivity
        implements
        NavigationView.OnNavigationItemSelectedListener,
        ActionBar.TabListener{
    /**
     * Assigned in loadNativeAdmob during onCreate. onResume calls adView.resume(), so the banner
     * must be looked up before the first onResume, which the lifecycle order guarantees.
     */
    AdView adView;
    private ActionBar actionBar;
    private DrawerLayout drawer;
    /**
     * Looked up with the same id as drawer, so both fields point at one DrawerLayout. The search
     * UI uses its END edge and the menu uses its START edge.
     */
    private DrawerLayout drawer_search;
    ImageView searchIcon;
    ImageView menuIcon;
    /**
     * Set to this in onCreate only after the init methods have run. It is read later by click
     * handlers, the login dialog, toasts and the presenter, so those must not run during the init
     * calls.
     */
    ProductActivity activity;
    /**
     * Created and sent one load request in loadInterAdmob. onBackPressed shows it only if
     * isLoaded() reports true at that moment.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Of these four public dialog listeners, only myListener_regions is assigned in this class,
     * when the city field in the search header gains focus.
     */
    public CalenderDialogue.ClickListener myListener;
    public PartsDialogue.ClickListener myListener_parts;
    public RegionsDialogue.ClickListener myListener_regions;
    public RentDialogue.ClickListener myListener_rent;
    /**
     * Built once in onCreate, and only if still null. onResume, onPause and makeGetCategories
     * forward to it.
     */
    ProductPresenter presenter;

    private NavigationView navigationView;
    private  NavigationView navigationView_search;
    /**
     * Shows the cart count string stored under CartSharedPreference.sharedCount. getCountTextView
     * exposes it so other code can change the text.
     */
    TextView cartCountView;
    private Toolbar toolbar;
    private CustomTextView toolbarTitle;
    /**
     * Category filter for searches, one of "all", "1", "2", "3" or "4", set by the search header
     * buttons and sent as the "catid" extra. It holds "all" until a button is pressed.
     */
    String selectedCatId;
    private ViewPager viewPager;
    ImageView bannerImage;

    ImageView backButton;
    private String[] tabs = { "الأقرب", "الأحدث", "العروض", "طيور","مصنعات" };
    String codeOne = "1";
    String codeTwo = "2";
    String codeThree = "3";
    String codeFour = "4";
    String codeFive = "5";
    /**
     * Open state of the START (menu) drawer as seen by toggleDrawer. It is not read from the
     * DrawerLayout.
     */
    boolean drawerOpen = false;

    boolean enabled = false;

    /**
     * 0 until the first back press and 1 after it. onBackPressed only increments it from 0, so it
     * never goes above 1 and is never reset in this class.
     */
    int backPressCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        // The translucent-status flag is added here and cleared two lines down, so the net result
        // is a window without it that draws its own system bar backgrounds.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Every findViewById in the init methods below needs this layout inflated first.
        setContentView(R.layout.activity_products);
        setupToolBar();
        // setupDrawer assigns navigationView and navigationView_search, which the drawer calls
        // below read.
        setupDrawer();
        // initUI reads "sub_cat_title" from getIntent().getExtras(), and onCreate reads
        // "sub_cat_id" below, so the starting intent must carry an extras bundle; a missing key
        // only falls back to "".
        initUI();
        // Needs toolbarTitle, which initUI has just assigned, so these two calls cannot swap
        // order.
        initFonts();
        initFontsDrawer();
        initRightHeader();
        initSearchHeader();
        activity = this;
        // The presenter gets this activity and the sub-category id; an intent without "sub_cat_id"
        // passes "".
        if (presenter == null)
            presenter = new ProductPresenter(activity, getIntent().getExtras().getString("sub_cat_id", ""));
        // Runs after initFontsDrawer, so it restyles nav_add_new and nav_control_panel again and
        // then hides them.
        handleUserDrawer();

        // Both ad loaders run last. Their requests are asynchronous, so the screen is already
        // built before any ad arrives.
        loadNativeAdmob();
        loadInterAdmob();
    }

    /**
     * Every resource lookup in this activity, including getString and getColor, goes through the
     * context returned by ContextWrapper.wrap.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextWrapper.wrap(newBase));
    }

    /**
     * The built-in title is hidden because the CustomTextView toolbar_title shows the sub-category
     * title instead.
     */
    private void setupToolBar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Sets up both drawer edges and the two toolbar icons that open and close them.
     */
    private void setupDrawer(){
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, null,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView_search = (NavigationView) findViewById(R.id.nav_view_search);

        drawer_search = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle drawerToggle_search = new ActionBarDrawerToggle(this, drawer_search, null,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // setDrawerListener holds one listener, so the layout's listener is still the menu toggle
        // after this line; drawerToggle_search is created but not attached to anything.
        drawer_search.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        searchIcon = (ImageView) findViewById(R.id.iv_search);
        // Unlike toggleDrawer, this asks the layout whether the END drawer is open, so it follows
        // swipes and programmatic closes correctly.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                if (drawer_search.isDrawerOpen(Gravity.END)){
                    drawer_search.closeDrawer(Gravity.END);
                }else {
                    drawer_search.openDrawer(Gravity.END);
                }
            }
        });

        menuIcon = (ImageView) findViewById(R.id.iv_menu);
        // Reads the real START-drawer state and does not update drawerOpen, so after using this
        // icon the flag and the layout can disagree.
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.START)){
                    drawer.closeDrawer(Gravity.START);
                }else {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * No item is handled here; every id goes straight to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each case that calls toggleDrawer relies on the close at the end. Trace: drawerOpen is
     * false, the user opens the menu with the icon and taps About; toggleDrawer calls openDrawer
     * on the already-open drawer and sets drawerOpen to true, then the final close shuts it. On
     * the next selection toggleDrawer takes its close branch and sets the flag back to false.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (item.getItemId()){
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                toggleDrawer();
                break;
            // Both add-new and control-panel open ControlPanelActivity for a signed-in user;
            // otherwise the same sign-in dialog is shown.
            case R.id.nav_add_new:
                if (checkLogin()){
                    startActivity(new Intent(this, ControlPanelActivity.class));
                }else {
                    showAlertLogin("إضافة جديد");
                }
                toggleDrawer();
                break;
            case R.id.nav_contact:
                toggleDrawer();
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.nav_control_panel:
                if (checkLogin()){
                    startActivity(new Intent(this, ControlPanelActivity.class));
                }else {
                    showAlertLogin("لوحة التحكم");
                }
                toggleDrawer();
                break;
            // The drawer is toggled before setLang, and setLang gets the lang string of the
            // current resources.
            case R.id.nav_lang:
                toggleDrawer();
                Ma3allemApp.getLanguage().setLang(this,getResources().getString(R.string.lang));
                break;
            case R.id.nav_news:
                toggleDrawer();
                startActivity(new Intent(this, NewsActivity.class));
                break;
            case R.id.nav_points:
                // A signed-out user gets only the dialog here, but the close after the switch
                // still runs.
                if (checkLogin()){
                    toggleDrawer();
                    startActivity(new Intent(this, PointsActivity.class));
                }else {
                    showAlertLogin(getResources().getString(R.string.points));
                }
                break;
            case R.id.nav_rate:
                toggleDrawer();
                // Opens the store listing through a market: URI built from the app's package name.
                Uri uri = Uri.parse("market://details?id=" + Ma3allemApp.context.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
                // MULTIPLE_TASK opens it as its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no store app installed, open the web page instead
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + Ma3allemApp.context.getPackageName())));
                }
                break;
            case R.id.nav_share:
                toggleDrawer();
                // Sends a plain-text message with the app name and a link, on two lines, through
                // the system chooser.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "تطبيق معلم" + "\n" + "https://www.market-app.example/souq");
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                break;
        }

        // Every selection ends by closing the START (menu) drawer. The local variable shadows the
        // field but finds the same layout id.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Fills the toolbar title and the cart count, and wires the back icon.
     */
    public void initUI() {
        toolbarTitle = (CustomTextView)findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getIntent().getExtras().getString("sub_cat_title", ""));

        bannerImage = (ImageView) findViewById(R.id.iv_banner);

        cartCountView = (TextView) findViewById(R.id.tv_cart_count);
        // When nothing is stored yet, getString returns the default, so the badge reads "0".
        cartCountView.setText(getSharedPreferences(CartSharedPreference.shared_pref_NAME, MODE_PRIVATE).getString(CartSharedPreference.sharedCount, "0"));
        cartCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        backButton = (ImageView)findViewById(R.id.iv_back);
        // The back icon goes through onBackPressed, so it passes the same interstitial gate as the
        // hardware back key.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Must run after initUI, because toolbarTitle is null until then.
     */
    private void initFonts(){
        toolbarTitle.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
    }

    /**
     * Rebuilds the titles of nine menu items as SpannableStrings that carry the bold custom
     * typeface and white text. Each id must exist in the nav_view menu, since findItem returns
     * null for an unknown id and getTitle would then throw.
     */
    public void initFontsDrawer(){
        Menu m = navigationView.getMenu();
        MenuItem mi = m.findItem(R.id.nav_add_new);
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // Both spans run from 0 to the title length, so the whole title gets the typeface and the
        // colour.
        mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);

        mi = m.findItem(R.id.nav_control_panel);
        mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);

        mi = m.findItem(R.id.nav_share);
        mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);

        mi = m.findItem(R.id.nav_rate);
        mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);

        mi = m.findItem(R.id.nav_about);
        mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);

        mi = m.findItem(R.id.nav_contact);
        mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);

        mi = m.findItem(R.id.nav_news);
        mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);

        mi = m.findItem(R.id.nav_points);
        mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);

        mi = m.findItem(R.id.nav_lang);
        mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Tab position i selects pager page i, so tabs and pages must be kept in the same order.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * Runs after onCreate on first start and again on every return to this screen. Each time it
     * re-notifies the presenter, requests the banner again and resumes the banner ad.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        updateBannerFromServer();
        adView.resume();
    }

    /**
     * Only the presenter is notified here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    /**
     * When offline, it shows a toast and fetches nothing. When online, it hands the product load
     * to the presenter.
     */
    public void makeGetCategories(){
        if (!Ma3allemApp.getInstance().isOnline()){
            Ma3allemApp.getInstance().makeToast("برجاء التأكد من وجود انترنت",activity);
            RecyclerView productsList = (RecyclerView)findViewById(R.id.rv_prodcuts);
        }else {
            presenter.makeGetProducts();
        }
    }

    /**
     * Sets the labels of the menu header (index 0) once, at creation. The click handlers re-read
     * the preferences on each tap, so they act on the current sign-in state even if the labels are
     * from an earlier one.
     */
    public void initRightHeader(){
        View headerView = navigationView.getHeaderView(0);

        TextView userNameView = (TextView) headerView.findViewById(R.id.tv_author_name_and_welcome);
        TextView loginView = (TextView) headerView.findViewById(R.id.tv_signin_and_profile);
        TextView registerView = (TextView) headerView.findViewById(R.id.tv_signup_and_signout);

        SharedPreferences prefs = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE);
        // getString returns the "" default when no id is stored, so a missing key and a cleared id
        // both count as signed out.
        String userId = prefs.getString(SharedUser.sharedID, "");

        if (!userId.equals("") && !userId.equals(null)){
            registerView.setText(R.string.my_account);
            loginView.setText(R.string.signout);
            // The stored display name, or "" if absent, is appended to the welcome text.
            userNameView.setText(getResources().getString(R.string.welocme) + getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE).getString(SharedUser.sharedDNAME, ""));
        }

        // When signed in, the tap signs out and opens SignInActivity. When signed out, it just
        // opens SignInActivity.
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE);
                String userId = prefs.getString(SharedUser.sharedID, "");
                if (!userId.equals("") && !userId.equals(null)){
                    //logout and clear prefs
                    SharedPreferences settings = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString(SharedUser.sharedID, "");
                    editor.putString(SharedUser.sharedDNAME, "");
                    // commit writes synchronously, so the cleared id and name are already stored
                    // when SignInActivity starts and reads them.
                    editor.commit();

                    Toast toast= Toast.makeText(Ma3allemApp.context, "تم الخروج", Toast.LENGTH_SHORT);
                    // Gives the toast a background in the colorPrimaryDark resource colour,
                    // resolved through the activity's resources.
                    toast.getView().setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    toast.show();

                    Intent signInIntent = new Intent(ProductActivity.this, SignInActivity.class);
                    startActivity(signInIntent);
                    drawer.closeDrawer(Gravity.START);

                }else {
                    Intent signInIntent = new Intent(ProductActivity.this, SignInActivity.class);
                    startActivity(signInIntent);
                    drawer.closeDrawer(Gravity.START);
                }
            }
        });

        // If signed in, this opens the profile. If not, it opens sign-up. Both cases toggle the
        // menu (START) drawer first and then close it.
        registerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleDrawer();
                SharedPreferences prefs = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE);
                String userId = prefs.getString(SharedUser.sharedID, "");
                if (!userId.equals("") && !userId.equals(null)){
                    Intent profileIntent = new Intent(ProductActivity.this, ProfileActivity.class);
                    startActivity(profileIntent);
                    drawer.closeDrawer(Gravity.START);
                }else {
                    Intent signUpIntent = new Intent(ProductActivity.this, SignUpActivity.class);
                    startActivity(signUpIntent);
                    drawer.closeDrawer(Gravity.START);
                }
            }
        });
    }

    /**
     * Sets up the search drawer header. Five buttons act as a single-choice category group, and
     * four inputs start the same search.
     */
    public void initSearchHeader(){
        View headerView = navigationView_search.getHeaderView(0);

        final Button allButton = (Button) headerView.findViewById(R.id.bt_all);
        final Button mal3abButton = (Button) headerView.findViewById(R.id.bt_mal3ab);
        final Button mo5ayamButton = (Button) headerView.findViewById(R.id.bt_mo5ayam);
        final Button shaleehButton = (Button) headerView.findViewById(R.id.bt_shaleeh);
        final Button estra7aButton = (Button) headerView.findViewById(R.id.bt_estra7a);
        final TextView searchView = (TextView) headerView.findViewById(R.id.tv_search);
        final EditText cityField = (EditText) headerView.findViewById(R.id.ed_city);
        final EditText regionField = (EditText) headerView.findViewById(R.id.ed_region);
        final EditText searchNameField = (EditText) headerView.findViewById(R.id.ed_search_name);

        allButton.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
        mal3abButton.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
        mo5ayamButton.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
        shaleehButton.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
        estra7aButton.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
        cityField.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
        regionField.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());

        // When the city field gains focus, only myListener_regions is replaced, with a callback
        // that does nothing.
        cityField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focus) {
                if (focus){
                    myListener_regions = new RegionsDialogue.ClickListener() {
                        @Override
                        public void onButtonClick() {
                        }
                    };
                }
            }
        });

        // Each category button stores its id in selectedCatId, fills itself with the Torkoiz
        // colour and white text, and resets the other four to the outlined style. The ids are
        // estra7a "1", shaleeh "2", mo5ayam "3" and mal3ab "4".
        estra7aButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                selectedCatId = "1";
                estra7aButton.setBackgroundColor(getResources().getColor(R.color.Torkoiz));
                estra7aButton.setTextColor(getResources().getColor(R.color.kh_white));

                // setBackground with a drawable needs API 16, as the RequiresApi annotation above
                // states.
                shaleehButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                shaleehButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                mal3abButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                mal3abButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                mo5ayamButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                mo5ayamButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                allButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                allButton.setTextColor(getResources().getColor(R.color.Torkoiz));
            }
        });
        shaleehButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                selectedCatId = "2";
                shaleehButton.setBackgroundColor(getResources().getColor(R.color.Torkoiz));
                shaleehButton.setTextColor(getResources().getColor(R.color.kh_white));

                estra7aButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                estra7aButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                mal3abButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                mal3abButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                mo5ayamButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                mo5ayamButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                allButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                allButton.setTextColor(getResources().getColor(R.color.Torkoiz));

            }
        });
        mal3abButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                selectedCatId = "4";
                mal3abButton.setBackgroundColor(getResources().getColor(R.color.Torkoiz));
                mal3abButton.setTextColor(getResources().getColor(R.color.kh_white));

                estra7aButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                estra7aButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                shaleehButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                shaleehButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                mo5ayamButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                mo5ayamButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                allButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                allButton.setTextColor(getResources().getColor(R.color.Torkoiz));

            }
        });
        mo5ayamButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                selectedCatId = "3";
                mo5ayamButton.setBackgroundColor(getResources().getColor(R.color.Torkoiz));
                mo5ayamButton.setTextColor(getResources().getColor(R.color.kh_white));

                estra7aButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                estra7aButton.setTextColor(getResources().getColor(R.color.Torkoiz));

                shaleehButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                shaleehButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                mal3abButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                mal3abButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                allButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                allButton.setTextColor(getResources().getColor(R.color.Torkoiz));
            }
        });

        selectedCatId = "all"; // selected by default

        // Paints the "all" button as selected so the screen matches the default value set just
        // above.
        allButton.setBackgroundColor(getResources().getColor(R.color.Torkoiz));
        allButton.setTextColor(getResources().getColor(R.color.kh_white));

        allButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                selectedCatId = "all";
                allButton.setBackgroundColor(getResources().getColor(R.color.Torkoiz));
                allButton.setTextColor(getResources().getColor(R.color.kh_white));

                estra7aButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                estra7aButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                shaleehButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                shaleehButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                mal3abButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                mal3abButton.setTextColor(getResources().getColor(R.color.Torkoiz));
                mo5ayamButton.setBackground(getResources().getDrawable(R.drawable.button_in_search));
                mo5ayamButton.setTextColor(getResources().getColor(R.color.Torkoiz));
            }
        });

        //Set the editor action listener for the input box
        searchNameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(ProductActivity.this, SearchResultsActivity.class);
                    intent.putExtra("catid", selectedCatId);
                    intent.putExtra("name", searchNameField.getText().toString());
                    intent.putExtra("city", cityField.getText().toString());
                    intent.putExtra("district", regionField.getText().toString());
                    intent.putExtra("Page", "1");
                    startActivity(intent);
                    handled = true;
                }
                return handled;
            }
        });

        // Same search as the name field, so pressing search from the city field also sends the
        // name and district.
        cityField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(ProductActivity.this, SearchResultsActivity.class);
                    intent.putExtra("catid", selectedCatId);
                    intent.putExtra("name", searchNameField.getText().toString());
                    intent.putExtra("city", cityField.getText().toString());
                    intent.putExtra("district", regionField.getText().toString());
                    intent.putExtra("Page", "1");
                    startActivity(intent);
                    handled = true;
                }
                return handled;
            }
        });

        // Same search again, from the region field; its text goes out as the "district" extra.
        regionField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(ProductActivity.this, SearchResultsActivity.class);
                    intent.putExtra("catid", selectedCatId);
                    intent.putExtra("name", searchNameField.getText().toString());
                    intent.putExtra("city", cityField.getText().toString());
                    intent.putExtra("district", regionField.getText().toString());
                    intent.putExtra("Page", "1");
                    startActivity(intent);
                    handled = true;
                }
                return handled;
            }
        });

        //Set the on click for the search text view
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProductActivity.this, SearchResultsActivity.class);
                intent.putExtra("catid", selectedCatId);
                intent.putExtra("name", searchNameField.getText().toString());
                intent.putExtra("city", cityField.getText().toString());
                intent.putExtra("district", regionField.getText().toString());
                intent.putExtra("Page", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * Decides from drawerOpen alone, not from the layout, and always acts on the menu's START
     * edge. Only this method changes drawerOpen, so closes made through closeDrawer or by swiping
     * are not reflected in the flag.
     */
    public void toggleDrawer(){
        if (!drawerOpen){
            drawer.openDrawer(Gravity.START);
            drawerOpen = true;
        }else {
            drawer.closeDrawer(Gravity.START);
            drawerOpen = false;
        }
    }

    /**
     * userType is fixed to "buyer", so a signed-in user always takes the buyer branch and the
     * seller branch never runs. In both the signed-in and signed-out paths, nav_add_new and
     * nav_control_panel are restyled and then hidden.
     */
    public void handleUserDrawer(){

        SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);

        SharedPreferences prefs_current_user = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE);
        String userId = prefs_current_user.getString(SharedUser.sharedID, "");
        if (!userId.equals(null) && !userId.equals("")){
            Menu m;
            MenuItem mi;
            SpannableString mNewTitle;
            String userType = "buyer";

            if (userType.equals("seller")){

            }else if (userType.equals("buyer") || userType.equals("") || userType.equals(null)){
                m = navigationView.getMenu();
                mi = m.findItem(R.id.nav_add_new);
                mNewTitle = new SpannableString(mi.getTitle());
                mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
                mi.setTitle(mNewTitle);

                mi.setVisible(false);

                mi = m.findItem(R.id.nav_control_panel);
                mNewTitle = new SpannableString(mi.getTitle());
                mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
                mi.setTitle(mNewTitle);

                mi.setVisible(false);
            }

        }else {
            Menu m = navigationView.getMenu();
            MenuItem mi = m.findItem(R.id.nav_add_new);
            SpannableString mNewTitle = new SpannableString(mi.getTitle());
            mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
            mi.setTitle(mNewTitle);

            mi.setVisible(false);

            mi = m.findItem(R.id.nav_control_panel);
            mNewTitle = new SpannableString(mi.getTitle());
            mNewTitle.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
            mi.setTitle(mNewTitle);

            mi.setVisible(false);
        }
    }

    /**
     * Sign-in test shared by the menu and cart handlers: true only when a non-empty id is stored
     * under SharedUser.sharedID.
     */
    public boolean checkLogin(){
        SharedPreferences prefs = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE);
        String userId = prefs.getString(SharedUser.sharedID, "");
        return !userId.equals("") && !userId.equals(null);
    }

    /**
     * The dialog is titled with app_name and shows a fixed message. Its close button has a null
     * listener, so tapping it only dismisses the dialog.
     */
    public void showAlertLogin(String title){
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("يجب تسجيل الدخول أولا")
                .setIcon(null)
                .setNegativeButton("إغلاق", null).show();
    }

    /**
     * Trace: on the first press the count is 0, the ads are attempted and the count becomes 1, and
     * the screen stays. On the second press the count is 1, so super.onBackPressed() leaves. Every
     * later press also leaves, because the count stays at 1.
     */
    @Override
    public void onBackPressed() {
        if (backPressCount == 1){
            super.onBackPressed();
        }else if (backPressCount == 0){
            // the first back press shows the ads instead of leaving
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                StartAppAd.showAd(this);
            }
            backPressCount++;
        }
    }

    /**
     * Finishes this activity, sends the user to the home screen with CLEAR_TOP, and then ends the
     * whole process with System.exit(0).
     */
    public void exitApp() {
        finish();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        System.exit(0);
    }

    /**
     * Returns the view set in initUI; before initUI has run it returns null.
     */
    public TextView getCountTextView() {
        return cartCountView;
    }
    /**
     * Cart access needs a signed-in user: it opens CartActivity, or shows the sign-in dialog
     * otherwise.
     */
    public void onCartClicked() {
        if (checkLogin()){
            startActivity(new Intent(activity, CartActivity.class));
        }else {
            showAlertLogin("أوردر");
        }
    }

    /**
     * Does the same as onCartClicked, for the count text.
     */
    public void onCartTextClicked() {
        if (checkLogin()){
            startActivity(new Intent(activity, CartActivity.class));
        }else {
            showAlertLogin("أوردر");
        }
    }

    /**
     * Looks the view up on each call instead of keeping a field.
     */
    public LinearLayout getLLHand() {
        return (LinearLayout)findViewById(R.id.ll_hand);
    }

    /**
     * Hides ll_hand only when the stored count string is exactly "0". For example, a stored "3"
     * makes it VISIBLE, and no stored value gives the default "0" and hides it. INVISIBLE keeps
     * the view's layout space.
     */
    public void updateHand() {
        SharedPreferences shared_cart = getSharedPreferences(CartSharedPreference.shared_pref_NAME,
                MODE_PRIVATE);
        String shared_cart_count = shared_cart.getString(CartSharedPreference.sharedCount, "0");
        if (shared_cart_count.equals("0")){
            getLLHand().setVisibility(View.INVISIBLE);
        }else {
            getLLHand().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates an IOffer client from the app's shared rest adapter on every call and requests the
     * offer banner. The result comes back on a callback, so onResume does not wait for it.
     */
    public void updateBannerFromServer() {
        IOffer iClient = Ma3allemApp.getRestAdapter().create(IOffer.class);
        iClient.getOfferBanner(new Callback<Score>() {
            @Override
            public void success(Score score, Response response) {
                if (!score.getResult().equals("")){
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Binds adView and sends one banner ad request; the listener is attached after loadAd.
     */
    public void loadNativeAdmob(){
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int error) {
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
     * Replaces mInterstitialAd with a new instance on each call and makes a single load request.
     * onBackPressed reads isLoaded() on this instance.
     */
    public void loadInterAdmob(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int error) {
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
     * Shows a StartApp ad right away, outside the back-press gate and with no check on
     * backPressCount.
     */
    public void loadStartApp() {
        StartAppAd.showAd(this);
    }
}
