/*
 * Robolectric tests that drive the home screen's navigation drawer and check where each item
 * leads: the contact form's POST body and toast, the about screen's way back, the share chooser,
 * the rate link chosen by which installed apps handle a scheme, the log-in gate on signed-out
 * items, and the two-step back press. Most tests build home with home(), fire an item with pick(),
 * then read the started intent with follow() or getNextStartedActivity(). Each read takes the next
 * intent in the order the screen started them.
 */
package net.pridelor.apps.k24;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.RecordedRequest;

import net.pridelor.apps.k24.view.activities.AboutActivity;
import net.pridelor.apps.k24.view.activities.CategoriesActivity;
import net.pridelor.apps.k24.view.activities.ContactUsActivity;
import net.pridelor.apps.k24.view.activities.ProductActivity;
import net.pridelor.apps.k24.view.activities.SubCategoriesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contact us, about, share and rate from the drawer; the gated items
 * signed out; and leaving home with back presses.
 */
public class DrawerTest extends ScreenTest {

    @Test
    public void contactUsSendsTheFourFieldsAndToasts() throws Exception {
        // The reply is set before home is built, so it is ready when the send below runs; the
        // toast checked later comes from a string resource, not from this message text.
        reply("/messages", "{\"state\":\"success\",\"message\":\"Message 1 received\"}");
        CategoriesActivity home = home();

        pick(home, R.id.nav_contact);
        ContactUsActivity contact = follow(home, ContactUsActivity.class);
        ((TextView) contact.findViewById(R.id.ed_name)).setText("Sami");
        ((TextView) contact.findViewById(R.id.ed_phone)).setText("0500000001");
        ((TextView) contact.findViewById(R.id.ed_mail)).setText("s@x.com");
        ((TextView) contact.findViewById(R.id.ed_message)).setText("Hi");
        contact.findViewById(R.id.bt_send).performClick();
        // The toast appears only after the reply comes back, so the test waits for it before
        // reading the recorded request.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });

        RecordedRequest sent = request("/messages");
        assertEquals("POST", sent.getMethod());
        // The form is URL-encoded in the order name, phone, mail, description, so the @ of the
        // mail address arrives as %40.
        assertEquals("user_name=Sami&user_phone=0500000001&user_mail=s%40x.com&description=Hi", sent.getBody().readUtf8());
        assertEquals(contact.getString(R.string.contact_us_sent), ShadowToast.getTextOfLatestToast());
    }

    /** On the subcategories and products screens, an item closes the menu drawer it was picked in. */
    @Test
    public void aMenuItemClosesTheMenuDrawerOfTheListScreens() {
        // The extras carry the id each list screen is opened for.
        Intent sub = new Intent(RuntimeEnvironment.getApplication(), SubCategoriesActivity.class).putExtra("cat_id", "1");
        Intent products = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("sub_cat_id", "7");
        for (Activity screen : new Activity[] {Robolectric.buildActivity(SubCategoriesActivity.class, sub).setup().get(),
                Robolectric.buildActivity(ProductActivity.class, products).setup().get()}) {
            DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
            // Opened without animation so the drawer is fully open before the item is fired.
            drawer.openDrawer(Gravity.START, false);
            MenuItem news = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_news);
            ((NavigationView.OnNavigationItemSelectedListener) screen).onNavigationItemSelected(news);
            // The drawer slides shut over the next frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // computeScroll lets the drawer finish settling after the idle, so isDrawerVisible
            // reads its final position rather than a frame mid-slide.
            drawer.computeScroll();

            assertFalse(screen.getLocalClassName(), drawer.isDrawerVisible(Gravity.START));
            // Neither edge may still show a drawer; the class name in the message tells which of
            // the two screens failed.
            assertFalse(screen.getLocalClassName(), drawer.isDrawerVisible(Gravity.END));
        }
    }

    @Test
    public void aboutsBackTextOpensHome() {
        CategoriesActivity home = home();

        pick(home, R.id.nav_about);
        AboutActivity about = follow(home, AboutActivity.class);
        // The back text starts home as a new activity, which follow checks by class name.
        about.findViewById(R.id.tv_back).performClick();
        follow(about, CategoriesActivity.class);
    }

    @Test
    public void shareStartsASendChooserWithTheText() {
        CategoriesActivity home = home();

        pick(home, R.id.nav_share);
        // Share opens no screen of its own: the first started intent is the chooser, and it wraps
        // the send intent under EXTRA_INTENT.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text is a title line, a newline, then the store page for this package id.
        assertEquals("تطبيق اغاني رمضان\nhttps://play.google.com/store/apps/details?id=net.pridelor.apps.k24",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheWebPageWhenNoAppHandlesMarketAndTheMarketWhenOneDoes() {
        // checkActivities(true) makes startActivity fail for intents that no registered activity
        // resolves, so which link opens depends on the apps that handles() installs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // With only an http handler the market intent cannot resolve, so the item falls back to
        // the web page.
        handles(apps, "browser", "http");
        CategoriesActivity home = home();

        pick(home, R.id.nav_rate);
        assertEquals("http://play.google.com/store/apps/details?id=net.pridelor.apps.k24",
                shadowOf(home).getNextStartedActivity().getDataString());

        // The http handler stays installed, so once a market handler exists too, the market link
        // wins when both resolve.
        handles(apps, "store", "market");
        pick(home, R.id.nav_rate);
        assertEquals("market://details?id=net.pridelor.apps.k24", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** Installs an app whose activity views links of the scheme. */
    private static void handles(ShadowPackageManager apps, String name, String scheme) {
        // Names only need to differ between calls; two calls with the same name would share one
        // activity and add a second filter to it.
        ComponentName activity = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is needed for the filter to match an implicit startActivity intent.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        apps.addActivityIfNotPresent(activity);
        apps.addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void signedOutTheGatedItemsAskToLogInAndOpenNothing() {
        CategoriesActivity home = home();
        // rl_cart is a view in home's layout, not a drawer item, so it is clicked instead of
        // picked.
        int[] gated = {R.id.nav_activities, R.id.nav_points, R.id.rl_cart};

        for (int item : gated) {
            if (item == R.id.rl_cart) {
                home.findViewById(item).performClick();
            } else {
                pick(home, item);
            }
            // Every gated item shows the same log-in message and starts nothing; dismissing the
            // dialog stops the next round from reading a stale one.
            assertEquals("يجب تسجيل الدخول أولا", dialogMessage());
            assertNull(shadowOf(home).getNextStartedActivity());
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void backOnHomeRunsTheAdStepThenAsksToLeave() {
        CategoriesActivity home = home();

        // The first back press shows no dialog and does not finish home; only the second shows the
        // leave question, and home is still not finishing until that question is answered.
        home.onBackPressed();
        assertNull(dialogMessage());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertEquals("هل تريد الخروج؟", dialogMessage());
        assertFalse(home.isFinishing());
    }
}
