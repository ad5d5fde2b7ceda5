/*
 * Robolectric tests for the product grid's add-to-cart, the products screen's search panel, the
 * search results screen and the booking screen. Each test sets up replies, opens a screen through
 * its intent, and waits for rows with shown. It then acts through views or dialogs and checks the
 * recorded request; form() decodes POST bodies and sorts them by key, so field order does not
 * matter. FIELD is one result row whose seven weekday prices all differ, so the price the booking
 * screen shows identifies the weekday picked.
 */
package net.pridelor.apps.k24;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CalendarView;
import android.widget.EditText;

import com.squareup.okhttp.mockwebserver.RecordedRequest;

import net.pridelor.apps.k24.view.activities.BookingActivity;
import net.pridelor.apps.k24.view.activities.ProductActivity;
import net.pridelor.apps.k24.view.activities.SearchResultsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Add a product to the cart, search from the products screen's panel, book a result;
 * and the rules they rest on: the search's empty result, and the price of each picked weekday.
 */
public class SearchBookingTest extends AppTest {

    /** A football field (category 4) with a price for each day from 10 (Saturday) to 70 (Friday). */
    private static final String FIELD = "{\"id\":\"5\",\"catid\":\"4\",\"name\":\"Green field\",\"city\":\"Riyadh\","
            + "\"district\":\"Olaya\",\"prices_sat\":\"10\",\"prices_sun\":\"20\",\"prices_mon\":\"30\","
            + "\"prices_tues\":\"40\",\"prices_wed\":\"50\",\"prices_thur\":\"60\",\"prices_fri\":\"70\"}";

    @Test
    public void aProductTapAddsItToTheSignedInUsersCartAndShowsTheCount() throws Exception {
        // The path carries sub category 11 from products() and page 1.
        reply("/product/11/1", "{\"result\":[{\"id\":\"102\",\"name\":\"Ajwa\",\"price\":60.0,\"image\":\"img102\"}]}");
        reply("/add_to_cart", "{\"state\":\"success\",\"message\":\"added\"}");
        reply("/cart", "{\"result\":[{\"id\":\"1\"},{\"id\":\"2\"}]}");
        ProductActivity screen = products();
        RecyclerView grid = shown(screen, R.id.rv_prodcuts, 1);

        // Signed out, the tap shows the log-in dialog and adds nothing.
        grid.getChildAt(0).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("يجب تسجيل الدخول أولا", text(alert.findViewById(android.R.id.message)));
        alert.dismiss();

        signIn();
        grid.getChildAt(0).performClick();
        RecordedRequest add = request("/add_to_cart");
        assertEquals("POST", add.getMethod());
        // The fields combine the product row (id, image, name, price) with the stored user, and
        // quantity is 1 for a single tap.
        assertEquals("{product_id=102, product_image=img102, product_name=Ajwa, quantity=1, total_price=60.0, "
                + "user_id=1, user_name=Sami, user_phone=0500000001, user_token=tok-sami-1}", form(add).toString());
        final View count = screen.findViewById(R.id.tv_cart_count);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The count shown is the number of rows in the cart reply, 2 here, and the same
                // count is saved in the "cart" preferences.
                return "2".equals(text(count));
            }
        });
        assertEquals("/cart?user_id=1", path(request("/cart")));
        assertEquals("2", screen.getSharedPreferences("cart", 0).getString("count", ""));
    }

    @Test
    public void theSearchPanelOpensTheResultsForItsValues() throws Exception {
        reply("/getSearchResults.php", "{\"result\":[" + FIELD + ",{\"id\":\"6\",\"name\":\"Star field\"}]}");
        ProductActivity screen = products();
        View panel = ((NavigationView) screen.findViewById(R.id.nav_view_search)).getHeaderView(0);
        // This button selects the category that the checked path sends as catid 2.
        panel.findViewById(R.id.bt_shaleeh).performClick();
        ((EditText) panel.findViewById(R.id.ed_search_name)).setText("palm");
        ((EditText) panel.findViewById(R.id.ed_city)).setText("Riyadh");
        ((EditText) panel.findViewById(R.id.ed_region)).setText("Malqa");

        panel.findViewById(R.id.tv_search).performClick();
        // The search text and the keyboard's search action each start one intent; equal extras
        // show both ways send the same values.
        Intent results = shadowOf(screen).getNextStartedActivity();
        ((EditText) panel.findViewById(R.id.ed_region)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent byKey = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), byKey.getComponent().getClassName());
        assertEquals(results.getExtras().toString(), byKey.getExtras().toString());

        SearchResultsActivity list = Robolectric.buildActivity(SearchResultsActivity.class, results).setup().get();
        RecyclerView rows = shown(list, R.id.rv_favorite, 2);
        // The query carries catid, name, city and district in that order, then page 1.
        assertEquals("/getSearchResults.php?catid=2&name=palm&city=Riyadh&district=Malqa&page=1",
                path(request("/getSearchResults.php")));
        assertEquals("Green field", text(rows.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals("Star field", text(rows.getChildAt(1).findViewById(R.id.tv_name)));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.tv_no).getVisibility());
    }

    @Test
    public void noResultShowsTheNoResultsTextAndOneResultShowsItsRow() throws Exception {
        reply("/getSearchResults.php", "{\"result\":[]}");
        // The test relies on the two replies being served in order: the empty one to the first
        // screen, FIELD to the second.
        reply("/getSearchResults.php", "{\"result\":[" + FIELD + "]}");

        ActivityController<SearchResultsActivity> none = results("1").setup();
        final View noText = none.get().findViewById(R.id.tv_no);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return noText.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.INVISIBLE, none.get().findViewById(R.id.rv_favorite).getVisibility());
        none.pause();

        // Paused before its reply and resumed, the screen asks again with a spinner of its own.
        held = new CountDownLatch(1);
        SearchResultsActivity one = results("4").setup().pause().resume().get();
        held.countDown();
        RecyclerView rows = shown(one, R.id.rv_favorite, 1);
        // Every spinner shown, including the one from before the pause, must be gone once the row
        // appears.
        for (Dialog spinner : ShadowDialog.getShownDialogs()) {
            assertFalse(spinner.isShowing());
        }
        assertEquals("Green field", text(rows.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.INVISIBLE, one.findViewById(R.id.tv_no).getVisibility());
    }

    @Test
    public void aResultIsBookedThroughTheContactDialog() throws Exception {
        reply("/getSearchResults.php", "{\"result\":[" + FIELD + "]}");
        reply("/API-APP/saveReservation.php", "{\"output\":{\"state\":\"success\",\"message\":\"Booked 5\"}}");
        signIn();
        SearchResultsActivity results = results("4").setup().get();
        shown(results, R.id.rv_favorite, 1).getChildAt(0).performClick();
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class,
                shadowOf(results).getNextStartedActivity()).setup().get();
        // For category 4 the time-range row is visible; the weekday test shows it hidden for
        // category 1.
        assertEquals(View.VISIBLE, booking.findViewById(R.id.lin_from_to).getVisibility());

        // The calendar's month counts from zero, so the 2 passed here is shown as 3; the date text
        // starts with a space and day and month are not zero-padded.
        pick(booking, 2024, 2, 4);
        assertEquals(" 4-3-2024", text(booking.findViewById(R.id.tv_date)));
        booking.findViewById(R.id.tv_from).performClick();
        TimePickerDialog from = (TimePickerDialog) ShadowDialog.getLatestDialog();
        from.updateTime(16, 5);
        from.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String fromShown = text(booking.findViewById(R.id.tv_from));
        // Hour 16 shows as 04:05 PM, and hour 12 below shows as 12:15 PM rather than 00:15.
        assertEquals("04:05 PM", fromShown);
        booking.findViewById(R.id.tv_to).performClick();
        TimePickerDialog to = (TimePickerDialog) ShadowDialog.getLatestDialog();
        to.updateTime(12, 15);
        to.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("12:15 PM", text(booking.findViewById(R.id.tv_to)));
        ((EditText) booking.findViewById(R.id.ed_notes)).setText("two teams");
        booking.findViewById(R.id.tv_book).performClick();
        Dialog contact = ShadowDialog.getLatestDialog();
        // The contact dialog is prefilled from the stored user; only the email is typed.
        assertEquals("Sami", text(contact.findViewById(R.id.ed_name)));
        ((EditText) contact.findViewById(R.id.ed_email)).setText("sami@example.org");
        contact.findViewById(R.id.bt_confirm).performClick();

        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "Booked 5".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        RecordedRequest post = request("/API-APP/saveReservation.php");
        // The recorded path is a full URL rather than a bare path, so this request names its own
        // host instead of the base the other requests use.
        assertEquals("POST http://www.reservations.example/API-APP/saveReservation.php",
                post.getMethod() + " " + post.getPath());
        // Unlike the date text, day and month are zero-padded here; price 30 is FIELD's
        // prices_mon, the price of the weekday picked, and pin is sent empty.
        assertEquals("{day=04, deviceName=Android, email=sami@example.org, mobile=0500000001, month=03, name=Sami, "
                + "notes=two teams, pin=, price=30, restid=5, time_from=" + fromShown + ", time_to=12:15 PM, userid=1, "
                + "year=2024}", form(post).toString());
    }

    @Test
    public void eachPickedWeekdayShowsItsPrice() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BookingActivity.class).putExtra("catid", "1");
        String[] days = {"sat", "sun", "mon", "tues", "wed", "thur", "fri"};
        for (int i = 0; i < 7; i++) {
            // Prices run from 10 for sat to 70 for fri, so day i costs 10 * (i + 1); for example,
            // i = 2 is mon at 30.
            open.putExtra("prices_" + days[i], String.valueOf(10 * (i + 1)));
        }
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class, open).setup().get();
        // For category 1 the time-range row stays hidden.
        assertEquals(View.INVISIBLE, booking.findViewById(R.id.lin_from_to).getVisibility());

        // Saturday 2 March 2024 to Friday 8 March, each with its own day's extra, whichever the
        // language of the day names.
        Locale device = Locale.getDefault();
        try {
            for (Locale locale : new Locale[] {Locale.ENGLISH, new Locale("ar")}) {
                // Changing the default locale changes the language of the day names the screen
                // reads; the finally block restores it so later tests are unaffected.
                Locale.setDefault(locale);
                for (int i = 0; i < 7; i++) {
                    // Day 2 + i walks seven consecutive days starting on Saturday, so i = 2 picks
                    // day 4 and expects 30.
                    pick(booking, 2024, 2, 2 + i);
                    // The currency word is stripped so that only the number is compared.
                    assertEquals(locale + " 2024-03-0" + (2 + i), String.valueOf(10 * (i + 1)),
                            text(booking.findViewById(R.id.tv_price)).replace("جنيه", "").trim());
                }
            }
        } finally {
            Locale.setDefault(device);
        }
    }

    private static ProductActivity products() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                .putExtra("sub_cat_id", "11").putExtra("sub_cat_title", "Dates");
        return Robolectric.buildActivity(ProductActivity.class, open).setup().get();
    }

    /**
     * name, city and district are empty, so only catid and Page differ between callers.
     */
    private static ActivityController<SearchResultsActivity> results(String catId) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class)
                .putExtra("catid", catId).putExtra("name", "").putExtra("city", "").putExtra("district", "")
                .putExtra("Page", "1");
        return Robolectric.buildActivity(SearchResultsActivity.class, open);
    }

    /** Picks a date as the calendar does, through the listener the screen gave it. */
    private static void pick(BookingActivity booking, int year, int month, int day) {
        CalendarView calendar = (CalendarView) booking.findViewById(R.id.date_picker);
        // CalendarView has no getter for its listener, so it is read by reflection from the
        // private delegate; this depends on those field names in the platform's implementation.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        listener.onSelectedDayChange(calendar, year, month, day);
    }

    /** The request's form body, decoded and sorted by key. */
    private static Map<String, String> form(RecordedRequest request) throws Exception {
        // TreeMap sorts by key, so toString gives the fixed order the expected strings are written
        // in.
        Map<String, String> form = new TreeMap<>();
        for (String pair : request.getBody().readUtf8().split("&")) {
            // The limit of 2 keeps any = inside a value; a pair with no = leaves kv one element
            // long and throws on kv[1].
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }
}
