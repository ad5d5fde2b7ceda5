/*
 * Checks the cart screen against the stub server. The first test queues three /cart bodies, one
 * per load, so that the reload after each button shows the next state; it also checks the paths
 * the plus and delete buttons send. The second test answers three successive loads with an empty
 * list, an object without a result, and a body that is not JSON. After each one the screen must
 * show its empty state and store a count of "0".
 */
package net.pridelor.apps.k24;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.pridelor.apps.k24.view.activities.AddressActivity;
import net.pridelor.apps.k24.view.activities.CartActivity;
import net.pridelor.apps.k24.view.activities.CategoriesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The cart, from the home cart badge, and what the cart screen does with an empty, absent
 * or failed reply.
 */
public class CartTest extends ScreenTest {

    /**
     * Row 0 has id 7, quantity 2 and price 120.00; the later replies are built from this text.
     */
    private static final String TWO_ROWS = "{\"result\":["
            + "{\"id\":\"7\",\"name\":\"Ajwa\",\"quantity\":\"2\",\"price\":\"120.00\"},"
            + "{\"id\":\"8\",\"name\":\"Coffee\",\"quantity\":\"1\",\"price\":\"40.00\"}]}";

    @Test
    public void badgeOpensTheCartWhoseRowsChangeAndReload() throws Exception {
        // Queue order is load order: the first load shows both rows, the reload after plus shows
        // quantity 3, and the reload after delete shows the single row, which then also answers
        // any later load.
        reply("/cart", TWO_ROWS);
        // The replace changes only row 7's quantity and price, "2"/"120.00" to "3"/"180.00".
        reply("/cart", TWO_ROWS.replace("\"2\",\"price\":\"120.00\"", "\"3\",\"price\":\"180.00\""));
        reply("/cart", "{\"result\":[{\"id\":\"8\",\"name\":\"Coffee\",\"quantity\":\"1\",\"price\":\"40.00\"}]}");
        reply("/update_cart/", "{\"state\":\"success\"}");
        reply("/delete_from_cart/", "{\"state\":\"success\"}");
        signIn();
        CategoriesActivity home = home();

        home.findViewById(R.id.rl_cart).performClick();
        final CartActivity cart = follow(home, CartActivity.class);
        final RecyclerView list = (RecyclerView) cart.findViewById(R.id.rv_cart_items);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 2;
            }
        });
        // Checked after the rows show. The request was recorded earlier and waits at the server,
        // and request() skips past home's categories request.
        assertEquals("/cart?user_id=1", path(request("/cart")));
        assertEquals("Ajwa", text(list, 0, R.id.tv_name));
        assertEquals("120.00", text(list, 0, R.id.tv_price));

        list.getChildAt(0).findViewById(R.id.bt_plus).performClick();
        // Row 7 held quantity 2, so plus sends the new quantity, 3, after the id.
        assertEquals("/update_cart/7/3", path(request("/update_cart/")));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(list, 0, R.id.tv_quantity).equals("3");
            }
        });
        assertEquals("180.00", text(list, 0, R.id.tv_price));

        list.getChildAt(0).findViewById(R.id.bt_delete).performClick();
        assertEquals("/delete_from_cart/7", path(request("/delete_from_cart/")));
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 1;
            }
        });
        assertEquals("Coffee", text(list, 0, R.id.tv_name));
        // After the delete, the stored count matches the single row that is left.
        assertEquals("1", cart.getSharedPreferences("cart", 0).getString("count", ""));

        cart.findViewById(R.id.bt_follow_up).performClick();
        follow(cart, AddressActivity.class);
    }

    @Test
    public void anEmptyOrAbsentCartShowsTvNoAndAFailureEndsTheLoading() throws Exception {
        reply("/cart", "{\"result\":[]}");
        reply("/cart", "{}");
        reply("/cart", "not json");
        signIn();
        // The count starts at "2", so each round's "0" shows that the screen wrote it rather than
        // left it.
        RuntimeEnvironment.getApplication().getSharedPreferences("cart", 0).edit().putString("count", "2").commit();
        ActivityController<CartActivity> screen = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity cart = screen.get();

        for (int load = 0; load < 3; load++) {
            if (load > 0) {
                // Each later round relies on resume asking for /cart again. That request takes the
                // next queued body.
                screen.pause().resume();
            }
            assertEquals("/cart?user_id=1", path(request("/cart")));
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    // getLatestDialog must return the screen's loading dialog, so the screen has
                    // to have shown one by now. Its being dismissed marks the end of the load.
                    return !ShadowDialog.getLatestDialog().isShowing();
                }
            });
            assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_no).getVisibility());
            assertEquals(View.GONE, cart.findViewById(R.id.rv_cart_items).getVisibility());
            assertFalse(cart.findViewById(R.id.bt_follow_up).isEnabled());
            // Rounds 0, 1 and 2 get the empty list, "{}" and "not json" in turn. Every outcome
            // must reset the count.
            assertEquals("0", cart.getSharedPreferences("cart", 0).getString("count", ""));
        }
    }
}
