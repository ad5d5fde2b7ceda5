/*
 * Shared steps for screen tests built on AppTest. home() creates and fully sets up the home
 * activity, and pick() fires a drawer item through the activity's own listener. follow() takes the
 * next started intent and builds the screen it names. The readers pull text out of list rows and
 * out of the latest dialog. follow() consumes the intent it reads, so each started screen can be
 * followed only once, in start order.
 */
package net.pridelor.apps.k24;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import net.pridelor.apps.k24.view.activities.CategoriesActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the user takes from the home screen: picking a drawer item, following the screen it starts, reading list rows and dialogs.
 */
public abstract class ScreenTest extends AppTest {

    protected static CategoriesActivity home() {
        return Robolectric.buildActivity(CategoriesActivity.class).setup().get();
    }

    /** Picks a drawer item, as a tap in the open drawer does. */
    protected static void pick(CategoriesActivity home, int item) {
        NavigationView menu = (NavigationView) home.findViewById(R.id.nav_view);
        // The listener is called directly instead of clicking, so the drawer does not need to be
        // open.
        home.onNavigationItemSelected(menu.getMenu().findItem(item));
    }

    /** Starts the screen the activity started last, checking its class. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // When nothing was started, next is null and this line throws rather than failing the
        // assertion.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The text of a view in one row of the list, after laying the list out. */
    protected static String text(RecyclerView list, int row, int id) {
        // Rows exist as children only after a layout pass, and row counts visible children, not
        // adapter positions.
        layOut(list);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The message of the dialog shown last, or null when none is showing or it has none. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so isShowing is checked so that it answers
        // null.
        TextView message = dialog == null || !dialog.isShowing() ? null
                : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
