/*
 * Runs the app's main screen. It sets up the toolbar, a start-side navigation drawer, an end-side
 * search panel, the cart badge and cart-count strip, the drawer header with its sign-in links, a
 * banner ad, an interstitial ad and analytics. Sign-in state lives only in the SharedUser
 * preferences and is read again at each check, so screens that need an account show an alert when
 * the stored id is blank. onCreate must inflate the layout before any lookup, and must run
 * setupToolBar and setupDrawer before initUI and initFontsDrawer, because those read
 * navigationView. The presenter is created there before onResume and onPause forward to it. Back
 * presses go through a two-step flow: the first may show the interstitial, and later ones ask
 * whether to exit.
 */
package net.pridelor.apps.k24.view.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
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
import net.pridelor.apps.k24.presenter.CategoriesPresenter;
import net.pridelor.apps.k24.view.dialogs.CalenderDialogue;
import net.pridelor.apps.k24.view.dialogs.PartsDialogue;
import net.pridelor.apps.k24.view.dialogs.RegionsDialogue;
import net.pridelor.apps.k24.view.dialogs.RentDialogue;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles drawer menu clicks itself and forwards action-bar tab selections to viewPager.
 */
public class CategoriesActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        ActionBar.TabListener

{

    Button ablaButton ;
    ImageView searchIcon ,menuIcon;
    /**
     * Set to this in onCreate. The click listeners and dialogs use it as their Context, and the
     * presenter receives it.
     */
    CategoriesActivity activity;
    /**
     * Built and loaded once by loadInterAdmob during onCreate. onBackPressed reads its isLoaded
     * state, and nothing in this class loads it again after it is shown.
     */
    private InterstitialAd mInterstitialAd;

    public CalenderDialogue.ClickListener myListener;
    public PartsDialogue.ClickListener myListener_parts;
    public RegionsDialogue.ClickListener myListener_regions;
    public RentDialogue.ClickListener myListener_rent;

    ImageView bannerImage;
    AdView adView;
    private String[] tabs =  {"الأقرب","الأحدث","العروض","طيور","مصنعات"};
    String choiceOne ="1";
    String choiceTwo ="2";
    String choiceThree ="3";
    String choiceFour ="4";
    String choiceFive ="5";
    /**
     * Changed only inside toggleDrawer. The menu icon, the direct closeDrawer calls and swipes
     * open or close the start drawer without updating it.
     */
    boolean drawerOpen = false;
    boolean searchDrawerOpen = false;
    /**
     * Starts at 0. The first back press raises it to 1, and it is never lowered, so every later
     * press goes to the exit dialog.
     */
    int backPressCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView. After the next lines the
        // translucent status flag is cleared again and the window draws its own system bar
        // backgrounds.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        Window w = getWindow(); // in Activity's onCreate() for instance
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Inflates the layout. Every findViewById call below depends on it, including the one
        // inside updateHand.
        setContentView(R.layout.activity_categories);
        // Sets the cart strip's visibility from the stored count before the rest of the UI is
        // built.
        updateHand();
        // The toolbar and drawer fields are assigned here. initUI, initFontsDrawer and
        // handleUserDrawer all dereference navigationView, so the order matters.
        setupToolBar();
        setupDrawer();

        initUI();
        initFonts();
        initFontsDrawer();

        activity = this;

        // A new instance starts with presenter null, so this creates it and passes in the activity
        // set just above. onResume and onPause need it to exist.
        if (presenter == null)
                presenter = new CategoriesPresenter (activity);
        // Hides the add-new and control-panel menu items once the drawer menu exists.
        handleUserDrawer();
        loadNativeAdmob();
        loadInterAdmob();

        // Offline at launch only raises a toast. The ads and analytics below are still set up.
        if (!Ma3allemApp.getInstance().isOnline())
            Ma3allemApp.getInstance().makeToast(getString(R.string.internet), activity);

        initFlurry();


    }
    /**
     * Every resource this activity reads, including strings and layouts, goes through the context
     * returned by ContextWrapper.wrap.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextWrapper.wrap(newBase));
    }

    private void setupToolBar()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the platform title because the custom toolbarTitle view set in initUI shows the
        // heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    private void setupDrawer()
    {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Passes a null toolbar, so the toggle adds no hamburger button. menuIcon below opens the
        // drawer by hand, and syncState aligns the toggle with the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, null, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Uses the same view id as drawer, so both fields point to one DrawerLayout. The search
        // panel is its END-gravity child.
        drawer_search = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle_search = new ActionBarDrawerToggle(this, drawer_search,null,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer_search.setDrawerListener(toggle);
        toggle.syncState();

        searchIcon = (ImageView)findViewById(R.id.iv_search);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                // Decides by asking the layout for the END drawer's real state, so repeated taps
                // alternate between open and closed.
                if (drawer_search.isDrawerOpen(Gravity.END))
                {
                    drawer_search.closeDrawer(Gravity.END);
                }
                else
                {
                    drawer_search.openDrawer(Gravity.END);
                }
            }
        });

        menuIcon = (ImageView)findViewById(R.id.iv_menu);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                // Asks the layout directly and does not consult or change drawerOpen, which can
                // therefore fall out of step with the drawer.
                if (drawer.isDrawerOpen(Gravity.START))
                {
                    drawer.closeDrawer(Gravity.START);
                }
                else
                {
                    drawer.openDrawer(Gravity.START);
                }
            }
        });


    }
    /**
     * Every options item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }
    /**
     * Most cases start a screen and call toggleDrawer. Because the code after the switch closes
     * the start drawer in every case, the drawer ends up shut. Returning true marks the item as
     * handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (item.getItemId())
        {
            case R.id.nav_about:
                Intent aboutIntent = new Intent(CategoriesActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
                toggleDrawer();
                break;
            case R.id.nav_our_apps:
                Intent ourAppsIntent = new Intent(CategoriesActivity.this, OurAppsActivity.class);
                startActivity(ourAppsIntent);
                toggleDrawer();
                break;
            case R.id.nav_contact:

                toggleDrawer();
                Intent intent = new Intent(CategoriesActivity.this, ContactUsActivity.class);
                startActivity(intent);

                break;

            case R.id.nav_lang:
                toggleDrawer();
                // Hands this activity and the current locale's R.string.lang value to the app's
                // language helper.
                Ma3allemApp.getLanguage().setLang(this, getResources().getString(R.string.lang));
                break;
            case R.id.nav_share:

                toggleDrawer();

                // Opens a system chooser with a plain-text message that contains the store link.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "تطبيق اغاني رمضان\nhttps://play.google.com/store/apps/details?id=net.pridelor.apps.k24");

                startActivity(Intent.createChooser(i,"Share via"));
                break;
            case R.id.nav_rate:

                toggleDrawer();

                // Tries the market: scheme first, built from the running package name. If no
                // installed app handles it, startActivity throws ActivityNotFoundException and the
                // http store page opens instead.
                Uri uri = Uri.parse("market://details?id=" + Ma3allemApp.context.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // The store opens as a separate document or task and is not kept in history.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + Ma3allemApp.context.getPackageName())));
                }

                break;
            case R.id.nav_news:

                toggleDrawer();

                Intent newsIntent = new Intent(CategoriesActivity.this, NewsActivity.class);
                startActivity(newsIntent);

                break;
            case R.id.nav_fadeela:
                toggleDrawer();

                Intent fadeelaIntent = new Intent(CategoriesActivity.this, AblaFadeelaActivity.class);
                startActivity(fadeelaIntent);

                break;

            case R.id.nav_activities:

                // checkLogin gates this entry and the next three. Signed out, the login alert
                // appears and no screen starts.
                if (checkLogin())
                {
                    Intent activitiesIntent = new Intent(CategoriesActivity.this, ActivitiesActivity.class);
                    startActivity(activitiesIntent);
                }
                else
                {
                    showAlertLogin(getResources().getString(R.string.myorders));
                }
                toggleDrawer();

                break;
            case R.id.nav_points:
                // toggleDrawer runs here only on success. On failure the closeDrawer after the
                // switch still shuts the drawer.
                if (checkLogin())
                {
                    toggleDrawer();

                    Intent pointsIntent = new Intent(CategoriesActivity.this, PointsActivity.class);
                    startActivity(pointsIntent);
                }
                else
                {
                    showAlertLogin(getResources().getString(R.string.points));
                }
                break;
            // Both this entry and the control-panel entry open ControlPanelActivity.
            case R.id.nav_add_new:

                if (checkLogin())
                {
                    Intent addNewIntent = new Intent(CategoriesActivity.this, ControlPanelActivity.class);
                    startActivity(addNewIntent);
                }
                else
                {
                    showAlertLogin("إضافة جديد");
                }
                toggleDrawer();

                break;
            case R.id.nav_control_panel:

                if (checkLogin())
                {
                    Intent controlPanelIntent = new Intent(CategoriesActivity.this, ControlPanelActivity.class);
                    startActivity(controlPanelIntent);
                }
                else
                {
                    showAlertLogin("لوحة التحكم");
                }
               toggleDrawer();
                break;

        }

        // A local that shadows the field but refers to the same layout. It closes the START drawer
        // whatever case ran.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }
    private ViewPager viewPager;
    private ActionBar actionBar;
    private Toolbar toolbar;
    /**
     * Replaces the platform title, which setupToolBar turns off.
     */
    private CustomTextView toolbarTitle;

    /**
     * Shows the cart count as stored text. getCountTextView hands it to callers.
     */
    TextView cartCountView;
    RelativeLayout cartLayout;
    CategoriesPresenter presenter;

    private NavigationView navigationView;
    private DrawerLayout drawer;
    private NavigationView navigationView_search;
    private DrawerLayout drawer_search;


    /**
     * Needs setupDrawer to have run, because initRightHeader reads the navigation header.
     */
    public void initUI()
    {
        toolbarTitle = (CustomTextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.home);

        bannerImage = (ImageView) findViewById(R.id.iv_banner);

        cartCountView = (TextView) findViewById(R.id.tv_cart_count);

        // The count is stored as a String and defaults to "0" when the key is absent. It is copied
        // as-is, with no number parsing.
        cartCountView.setText(getSharedPreferences(CartSharedPreference.shared_pref_NAME, MODE_PRIVATE).getString(CartSharedPreference.sharedCount, "0"));

        cartCountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        cartLayout = (RelativeLayout)findViewById(R.id.rl_cart);
        // Tapping the cart area goes through the same login gate as onCartClicked.
        cartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkLogin())
                {
                    Intent cartIntent = new Intent(activity, CartActivity.class);
                    startActivity(cartIntent);
                }
                else
                {
                    showAlertLogin("أوردر");
                }
            }
        });
        // Runs once here and again in each onResume, so header text set by sign-in on another
        // screen shows up on return.
        initRightHeader();

       ablaButton =(Button)findViewById(R.id.bt_abla);
        ablaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent fadeelaIntent = new Intent(CategoriesActivity.this, AblaFadeelaActivity.class);
                startActivity(fadeelaIntent);
            }
        });

    }
    private void initFonts() {
        toolbarTitle.setTypeface(Ma3allemApp.getInstance().getTypeFace_29ltbukrabold());
    }
    /**
     * For eleven drawer items it wraps the title in a SpannableString, spans the whole length with
     * the bold custom typeface and with white, and sets the new title back. Each id must exist in
     * the menu, because findItem returns null for an unknown id and the next call would throw.
     */
    public void initFontsDrawer()
    {
        Menu m = navigationView.getMenu();
        MenuItem mi = m.findItem(R.id.nav_add_new);
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // SPAN_INCLUSIVE_INCLUSIVE makes the typeface span grow over text inserted at either edge.
        // The color span uses flags 0.
        mNewTitle.setSpan(new CustomTypefaceSpan("" , Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitle.length(), 0);
        mi.setTitle(mNewTitle);

        MenuItem ml = m.findItem(R.id.nav_control_panel);
        SpannableString mNewTitleL = new SpannableString(ml.getTitle());
        mNewTitleL.setSpan(new CustomTypefaceSpan("" , Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitleL.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitleL.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleL.length(), 0);
        ml.setTitle(mNewTitleL);

        MenuItem ma = m.findItem(R.id.nav_activities);
        SpannableString mNewTitleA = new SpannableString(ma.getTitle());
        mNewTitleA.setSpan(new CustomTypefaceSpan("" , Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitleA.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitleA.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleA.length(), 0);
        ma.setTitle(mNewTitleA);

        MenuItem mo = m.findItem(R.id.nav_our_apps);
        SpannableString mNewTitleO = new SpannableString(mo.getTitle());
        mNewTitleO.setSpan(new CustomTypefaceSpan("" , Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitleO.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitleO.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleO.length(), 0);
        mo.setTitle(mNewTitleO);

        MenuItem ms = m.findItem(R.id.nav_share);
        SpannableString mNewTitleS = new SpannableString(ms.getTitle());
        mNewTitleS.setSpan(new CustomTypefaceSpan("" , Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitleS.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitleS.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleS.length(), 0);
        ms.setTitle(mNewTitleS);

        MenuItem mr = m.findItem(R.id.nav_rate);
        SpannableString mNewTitleR = new SpannableString(mr.getTitle());
        mNewTitleR.setSpan(new CustomTypefaceSpan("" , Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitleR.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitleR.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleR.length(), 0);
        mr.setTitle(mNewTitleR);

        MenuItem mt = m.findItem(R.id.nav_about);
        SpannableString mNewTitleT = new SpannableString(mt.getTitle());
        mNewTitleT.setSpan(new CustomTypefaceSpan("" , Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitleT.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitleT.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleT.length(), 0);
        mt.setTitle(mNewTitleT);

        MenuItem mc = m.findItem(R.id.nav_contact);
        SpannableString mNewTitleC = new SpannableString(mc.getTitle());
        mNewTitleC.setSpan(new CustomTypefaceSpan("" , Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitleC.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitleC.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleC.length(), 0);
        mc.setTitle(mNewTitleC);

        MenuItem mn = m.findItem(R.id.nav_news);
        SpannableString mNewTitleN = new SpannableString(mn.getTitle());
        mNewTitleN.setSpan(new CustomTypefaceSpan("" , Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitleN.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitleN.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleN.length(), 0);
        mn.setTitle(mNewTitleN);

        MenuItem mpoint = m.findItem(R.id.nav_points);
        SpannableString mNewTitlePoint = new SpannableString(mpoint.getTitle());
        mNewTitlePoint.setSpan(new CustomTypefaceSpan("" , Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitlePoint.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitlePoint.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitlePoint.length(), 0);
        mpoint.setTitle(mNewTitlePoint);

        MenuItem mLang = m.findItem(R.id.nav_lang);
        SpannableString mNewTitleLang = new SpannableString(mLang.getTitle());
        mNewTitleLang.setSpan(new CustomTypefaceSpan("" , Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0 , mNewTitleLang.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mNewTitleLang.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleLang.length(), 0);
        mLang.setTitle(mNewTitleLang);

    }
    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Moves viewPager to the tapped tab's index, so tab i shows page i.
     */
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    /**
     * Refreshes whatever may have changed while another screen was in front: the presenter, the
     * cart strip, the banner request and the header sign-in state.
     */
    @Override
    protected void onResume() {
        super.onResume();

        presenter.onResume();
        updateHand();
        updateBannerFromServer();
        initRightHeader();
    }


    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }
    /**
     * When offline it shows a toast and sends no request. Otherwise the presenter fetches the
     * categories.
     */
    public void makeGetCategories()
    {
        if (!Ma3allemApp.getInstance().isOnline())
        {
            Ma3allemApp.getInstance().makeToast("برجاء التأكد من وجود انترنت", activity);

            RecyclerView rvCategories = (RecyclerView)findViewById(R.id.rv_categories);
        }
        else
        {
            presenter.makeGetCategories();
        }
    }

    public  void initRightHeader()
    {

        // Index 0 is the first header view of the navigation drawer. The three text views below
        // must exist in it.
        View headerView = navigationView.getHeaderView(0);

        TextView authorName = (TextView)headerView.findViewById(R.id.tv_author_name_and_welcome) ;
        TextView signInProfile = (TextView) headerView.findViewById(R.id.tv_signin_and_profile);
        TextView signUpSignOut = (TextView) headerView.findViewById(R.id.tv_signup_and_signout);

        // getString returns the "" default when the key is absent, so a missing id and a blank id
        // both mean signed out.
        String sharedUserId = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE).getString(SharedUser.sharedID, "");


        // For a signed-in user, the two header links swap roles. signUpSignOut opens the account
        // screen and signInProfile signs out. Signed out, both get the layout's text back.
        if (!sharedUserId.equals("") && !sharedUserId.equals(null))
        {
            signUpSignOut.setText(R.string.my_account);
            signInProfile.setText(R.string.signout);
            // Joins the welcome string and the stored display name with no separator.
            authorName.setText(getResources().getString(R.string.welocme)+getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE).getString(SharedUser.sharedDNAME, ""));
        }
        else
        {
            signUpSignOut.setText(R.string.signup);
            signInProfile.setText(R.string.signin);
            authorName.setText(R.string.welcome);
        }

        // Reads the id again at click time, because sign-in may have changed after this listener
        // was attached.
        signInProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                String sharedUserId = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE).getString(SharedUser.sharedID, "");

                if (!sharedUserId.equals("") && !sharedUserId.equals(null))
                {
                    // Signing out blanks both the id and the display name. commit writes
                    // synchronously, so checkLogin sees the change at once.
                    SharedPreferences.Editor editor = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE).edit();
                    editor.putString(SharedUser.sharedID, "");
                    editor.putString(SharedUser.sharedDNAME, "");

                    editor.commit();

                    Toast toast =Toast.makeText(Ma3allemApp.context, "تم الخروج", Toast.LENGTH_SHORT);
                    toast.getView().setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                    toast.show();

                    // Both branches open SignInActivity. After a sign-out the header keeps its old
                    // text until onResume calls initRightHeader again.
                    Intent intent =  new Intent(CategoriesActivity.this, SignInActivity.class);
                    startActivity(intent);
                    drawer.closeDrawer(Gravity.START);

                }
                else
                {
                    Intent intent =  new Intent(CategoriesActivity.this, SignInActivity.class);
                    startActivity(intent);
                    drawer.closeDrawer(Gravity.START);
                }

            }
        });

        signUpSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the start drawer by drawerOpen before choosing between the profile screen
                // and sign-up. The closeDrawer that follows shuts it either way.
                toggleDrawer();

                String sharedUserId = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE).getString(SharedUser.sharedID, "");
                if (!sharedUserId.equals("") && !sharedUserId.equals(null))
                {
                    Intent intent =  new Intent(CategoriesActivity.this, ProfileActivity.class);
                    startActivity(intent);
                    drawer.closeDrawer(Gravity.START);
                }
                else {
                    Intent intent =  new Intent(CategoriesActivity.this, SignUpActivity.class);
                    startActivity(intent);
                    drawer.closeDrawer(Gravity.START);
                }


            }
        });

    }

    /**
     * Flips by the drawerOpen flag, not by the layout's state. If the flag reads closed while the
     * drawer is already open, this call leaves it open and sets the flag to true.
     */
    public void toggleDrawer()
    {
        if (!drawerOpen)
        {
            drawer.openDrawer(Gravity.START);
            drawerOpen = true;
        }
        else
        {
            drawer.closeDrawer(Gravity.START);
            drawerOpen = false;
        }

    }
    /**
     * Runs only from onCreate. Items hidden here stay hidden for the life of this instance.
     */
    public void handleUserDrawer() {
        final SharedPreferences prefs2 = getSharedPreferences("user", MODE_PRIVATE);

        String userID = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE).getString(SharedUser.sharedID, "");

        // Signed-out path. Both restricted items get the same typeface and white styling as
        // initFontsDrawer and are then hidden.
        if (userID.equals(null) || userID.equals(""))
        {
            Menu m = navigationView.getMenu();

            MenuItem mInsert = m.findItem(R.id.nav_add_new);
            SpannableString mNewTitleInsert = new SpannableString(mInsert.getTitle());
            mNewTitleInsert.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitleInsert.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mNewTitleInsert.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleInsert.length(), 0);
            mInsert.setTitle(mNewTitleInsert);
            // A hidden item takes no space in the drawer and cannot be tapped.
            mInsert.setVisible(false);

            MenuItem mControl = m.findItem(R.id.nav_control_panel);
            SpannableString mNewTitleControl = new SpannableString(mControl.getTitle());
            mNewTitleControl.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitleControl.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mNewTitleControl.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleControl.length(), 0);
            mControl.setTitle(mNewTitleControl);
            mControl.setVisible(false);
        }
        else
        {
            // userType is fixed, not a stored value. The second branch always runs, so "add new"
            // and "control panel" are hidden for a signed-in user as well as a signed-out one.
            String userType = "buyer";
            if (userType.equals("seller"))
            {

            }
            else if (userType.equals("buyer") || userType.equals("") || userType.equals(null))
            {
                Menu m = navigationView.getMenu();

                MenuItem mInsert = m.findItem(R.id.nav_add_new);
                SpannableString mNewTitleInsert = new SpannableString(mInsert.getTitle());
                mNewTitleInsert.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitleInsert.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mNewTitleInsert.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleInsert.length(), 0);
                mInsert.setTitle(mNewTitleInsert);
                mInsert.setVisible(false);

                MenuItem mControl = m.findItem(R.id.nav_control_panel);
                SpannableString mNewTitleControl = new SpannableString(mControl.getTitle());
                mNewTitleControl.setSpan(new CustomTypefaceSpan("", Ma3allemApp.getInstance().getTypeFace_29ltbukrabold()), 0, mNewTitleControl.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mNewTitleControl.setSpan(new ForegroundColorSpan(Color.WHITE), 0, mNewTitleControl.length(), 0);
                mControl.setTitle(mNewTitleControl);
                mControl.setVisible(false);
            }
        }

    }
    /**
     * Returns true only when the stored SharedUser id is non-empty. Every account-gated action in
     * this class calls it.
     */
    public boolean checkLogin()
    {
        String userID = getSharedPreferences(SharedUser.shared_pref_NAME, MODE_PRIVATE).getString(SharedUser.sharedID, "");

        if (userID.equals("") || userID.equals(null))
        {
            return false;
        }
        else
            return true;
    }
    /**
     * Shows a dialog with the app name as title, a fixed message and a single close button. Its
     * null listener just dismisses the dialog.
     */
    public void showAlertLogin(String title)
    {

        AlertDialog dialog=new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("يجب تسجيل الدخول أولا")
                .setIcon(null)
                .setNegativeButton("إغلاق", null)
                .show();

    }

    /**
     * super.onBackPressed is never called, so back never finishes the activity directly. For
     * example, press 1 with the ad loaded shows both ads and sets the count to 1, and press 2
     * opens the exit dialog.
     */
    @Override
    public void onBackPressed() {
        if (backPressCount==1)
        {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.app_name)
                    .setMessage("هل تريد الخروج؟")
                    .setIcon(null)
                    .setPositiveButton("نعم", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitApp();

                        }
                    })
                    .setNegativeButton("لا", null)
                    .show();
        }
        else if (backPressCount==0)
        {
            // isLoaded is false before the first load finishes or after a failure. The count still
            // rises, so the next press goes straight to the exit dialog.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // The StartApp ad is shown together with the AdMob interstitial, only when the
                // interstitial was ready.
                StartAppAd.showAd(this);
            }
            backPressCount++;
        }

    }

    /**
     * Finishes the activity, brings up the home screen with CLEAR_TOP, finishes again, and then
     * ends the whole process with System.exit(0).
     */
    public void exitApp()
    {
        finish();

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);

        finish();

        System.exit(0);
    }

    /**
     * Returns the cart badge view so callers can update the count it shows.
     */
    public TextView getCountTextView()
    {
        return cartCountView;
    }
    /**
     * The same login-gated cart opening as the cartLayout listener in initUI.
     */
    public void onCartClicked()
    {
        if (checkLogin())
        {
            Intent cartIntent = new Intent(activity, CartActivity.class);
            startActivity(cartIntent);
        }
        else
        {
            showAlertLogin("أوردر");
        }
    }
    public void onCartTextClicked()
    {

        if (checkLogin())
        {
            Intent cartIntent = new Intent(activity, CartActivity.class);
            startActivity(cartIntent);
        }
        else
        {
            showAlertLogin("أوردر");
        }
    }


    /**
     * Looks the view up on every call instead of caching it, so it works as soon as the layout is
     * inflated.
     */
    public LinearLayout getLLHand()
    {
        return (LinearLayout) findViewById(R.id.ll_hand);
    }
    /**
     * Compares the text literally, so only "0" hides the strip and a value like "00" would show
     * it. INVISIBLE keeps the strip's space in the layout.
     */
    public void updateHand()
    {
        String count = getSharedPreferences(CartSharedPreference.shared_pref_NAME, MODE_PRIVATE).getString(CartSharedPreference.sharedCount, "0");
        if (count.equals("0"))
        {
            getLLHand().setVisibility(View.INVISIBLE);
        }
        else
        {
            getLLHand().setVisibility(View.VISIBLE);
        }
    }
    /**
     * Builds the IOffer client from the app's shared RestAdapter. Retrofit runs the request
     * asynchronously and delivers the Score or the RetrofitError to the callback.
     */
    public void updateBannerFromServer()
    {
        IOffer request = Ma3allemApp.getRestAdapter().create(IOffer.class);

        request.getOfferBanner(new retrofit.Callback<Score>() {
            @Override
            public void success(Score score, Response response) {

                if (!score.getResult().equals(""))
                {
                }

            }
            @Override
            public void failure(RetrofitError error) {


            }
        });
    }

    public void  loadNativeAdmob()
    {
        // The banner view comes from the layout and loads with a default AdRequest. Loading starts
        // before the listener is attached.
        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        //listen for errors and other operations regarding the ad
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });

    }
    public void loadInterAdmob()
    {
        // Create an ad.
        mInterstitialAd = new InterstitialAd(this);
        // The unit id has to be set before loadAd. The interstitial is then requested once, and
        // onBackPressed only shows it if that load has completed.
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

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
    public void loadStartApp()
    {
    }

    public  void  initFlurry()
    {
        // Turns Flurry logging on through the builder and then also calls FlurryAgent.init with
        // the same key.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_FLURRY_API_KEY");
        // init Flurry
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");
    }

}
