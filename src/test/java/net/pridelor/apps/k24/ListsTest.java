/*
 * Robolectric tests for the list screens reached from the drawer, plus the photo screen. Each test
 * prepares a reply, opens the screen through home and follows it, and waits in shown for the
 * expected number of rows. It then checks the recorded request's path and the row texts. Signed-in
 * tests call signIn first, so the token and user id in the paths come from that stored user;
 * signed out, the news path carries id 0. The last test loops over three screens with no reply set
 * up, to check how each one ends its wait.
 */
package net.pridelor.apps.k24;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.pridelor.apps.k24.view.activities.ActivitiesActivity;
import net.pridelor.apps.k24.view.activities.CategoriesActivity;
import net.pridelor.apps.k24.view.activities.NewsActivity;
import net.pridelor.apps.k24.view.activities.OurAppsActivity;
import net.pridelor.apps.k24.view.activities.PointsActivity;
import net.pridelor.apps.k24.view.activities.SearchResultsActivity;
import net.pridelor.apps.k24.view.activities.TaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The user's orders, news, favourites ("our apps") and points from the drawer,
 * and the photo list.
 */
public class ListsTest extends ScreenTest {

    @Test
    public void myOrdersListsTheOrdersOfTheStoredToken() throws Exception {
        // The reply path ends with a slash because the token is appended to it, as checked below.
        reply("/userOrdersMobile/", "{\"result\":[{\"id\":\"501\",\"date\":\"2024-03-02\",\"total\":\"85.50\",\"status\":\"delivered\"}]}");
        signIn();
        CategoriesActivity home = home();

        pick(home, R.id.nav_activities);
        ActivitiesActivity orders = follow(home, ActivitiesActivity.class);
        RecyclerView list = shown(orders, R.id.rv_order, 1);

        // Orders are requested by the stored token, not by the user id.
        assertEquals("/userOrdersMobile/tok-sami-1", path(request("/userOrdersMobile/")));
        assertEquals("501", text(list, 0, R.id.tv_order_id));
        assertEquals("delivered", text(list, 0, R.id.tv_status));
        // tv_no stays invisible once there is at least one row.
        assertEquals(View.INVISIBLE, orders.findViewById(R.id.tv_no).getVisibility());
    }

    @Test
    public void newsListsTheSignedInUsersNews() throws Exception {
        reply("/news_mobiles/", "{\"result\":[{\"id\":\"3\",\"title\":\"Your points\",\"details\":\"Spend them\"}]}");
        signIn();
        CategoriesActivity home = home();

        pick(home, R.id.nav_news);
        NewsActivity news = follow(home, NewsActivity.class);
        RecyclerView list = shown(news, R.id.rv_order, 1);

        // Unlike orders, news is requested by the user id.
        assertEquals("/news_mobiles/1", path(request("/news_mobiles/")));
        assertEquals("Your points", text(list, 0, R.id.tv_title));
        assertEquals("Spend them", text(list, 0, R.id.tv_details));
    }

    @Test
    public void signedOutNewsAsksForUserZeroAndShowsTvNoForNone() throws Exception {
        // An empty result array is what makes tv_no visible and the list invisible.
        reply("/news_mobiles/", "{\"result\":[]}");
        CategoriesActivity home = home();

        pick(home, R.id.nav_news);
        final NewsActivity news = follow(home, NewsActivity.class);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return news.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE;
            }
        });

        // With nobody signed in, the id in the path is 0.
        assertEquals("/news_mobiles/0", path(request("/news_mobiles/")));
        assertEquals(View.INVISIBLE, news.findViewById(R.id.rv_order).getVisibility());
    }

    @Test
    public void ourAppsListsTheUsersFavourites() throws Exception {
        // The favourites reply uses a "rests" array with numeric fields, unlike the "result"
        // arrays of the other screens.
        reply("/getFavorites.php", "{\"rests\":[{\"id\":5,\"name\":\"Green field\",\"city\":\"Riyadh\",\"catid\":4}]}");
        signIn();
        CategoriesActivity home = home();

        pick(home, R.id.nav_our_apps);
        OurAppsActivity apps = follow(home, OurAppsActivity.class);
        RecyclerView list = shown(apps, R.id.rv_favorite, 1);

        // The user id goes as the userid query parameter.
        assertEquals("/getFavorites.php?userid=1", path(request("/getFavorites.php")));
        assertEquals("Green field", text(list, 0, R.id.tv_name));
        assertEquals("Riyadh", text(list, 0, R.id.tv_city));
    }

    @Test
    public void pointsShowsTheStoredUsersPoints() throws Exception {
        reply("/getUserPoints/", "{\"result\":\"120\"}");
        signIn();
        CategoriesActivity home = home();

        pick(home, R.id.nav_points);
        PointsActivity points = follow(home, PointsActivity.class);
        final TextView shown = (TextView) points.findViewById(R.id.tv_points);
        // tv_points is empty until the reply is shown, so non-empty text marks the end of the
        // load.
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown.getText().length() > 0;
            }
        });

        assertEquals("/getUserPoints/tok-sami-1", path(request("/getUserPoints/")));
        // The points string is shown exactly as the reply gives it.
        assertEquals("120", shown.getText().toString());
    }

    @Test
    public void photosListTheTitlesThePhotoSearchReturns() throws Exception {
        reply("/services/rest/", "{\"photos\":{\"page\":1,\"photo\":[{\"id\":\"9001\",\"title\":\"Kick off\"},"
                + "{\"id\":\"9002\",\"title\":\"Stadium lights\"}]},\"stat\":\"ok\"}");

        // The photo screen is opened directly, with no extras.
        TaskActivity photos = Robolectric.buildActivity(TaskActivity.class).setup().get();
        RecyclerView list = shown(photos, R.id.rv_photos, 2);

        String path = path(request("/services/rest/"));
        // Only the part before the first & is compared, so the query parameters after the method
        // name are not checked.
        assertEquals("/services/rest/?method=flickr.photos.search", path.substring(0, path.indexOf('&')));
        assertEquals("Kick off", text(list, 0, R.id.tv_title));
        assertEquals("Stadium lights", text(list, 1, R.id.tv_title));
    }

    /** A failed orders, news or search request ends the screen's spinner with the internet toast. */
    @Test
    public void aFailedListRequestEndsTheWaitWithTheInternetToast() throws Exception {
        signIn();
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(
                ActivitiesActivity.class, NewsActivity.class, SearchResultsActivity.class)) {
            // Toasts are reset each round so an earlier screen's toast cannot satisfy this round's
            // wait.
            ShadowToast.reset();
            // The intent carries catid and Page for the search screen; the other two screens get
            // the same extras.
            Intent open = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("catid", "1").putExtra("Page", "1");
            final Activity shown = Robolectric.buildActivity(screen, open).setup().get();
            idleUntil(() -> shown.getString(R.string.internet).equals(ShadowToast.getTextOfLatestToast()));
            // The latest dialog is the screen's spinner, and it must no longer be showing once the
            // failure toast appears.
            assertFalse(screen.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
