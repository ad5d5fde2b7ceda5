/*
 * Follows the catalogue from home's categories through a category's subcategories to a
 * subcategory's product grid. Each step hands the intent the previous screen started to the next
 * one's builder, so the ids and titles travel as the app sends them. The paging test lays the grid
 * out in a 100 px window and scrolls to the end, so that only reaching the last row asks for the
 * next page. It then drains the server to prove that no page was asked for twice. The reload test
 * calls the screens' reload method directly and checks that the rows are cleared at once and
 * replaced, not appended to.
 */
package net.pridelor.apps.k24;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.RecordedRequest;

import net.pridelor.apps.k24.view.activities.CategoriesActivity;
import net.pridelor.apps.k24.view.activities.ProductActivity;
import net.pridelor.apps.k24.view.activities.SubCategoriesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home lists the categories, a category its subcategories, a subcategory its products
 * page by page; and the rules they rest on: paging on scrolling to the end, and a reload that
 * clears the old rows.
 */
public class CatalogueTest extends AppTest {

    /**
     * Row index 1 is id 2, Tools, which the subcategory test expects in its request path and
     * title.
     */
    private static final String CATEGORIES = "{\"result\":[{\"id\":\"1\",\"name\":\"Food\"},{\"id\":\"2\",\"name\":\"Tools\"}]}";

    @Test
    public void homeListsTheCategories() throws Exception {
        reply("/categories_mobile/", CATEGORIES);

        // setup() runs create, start and resume, so the categories request is already on its way
        // before the wait.
        CategoriesActivity home = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_categories);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 2;
            }
        });

        // The request was recorded while the rows loaded and waits at the server until it is taken
        // here.
        RecordedRequest request = request("/categories_mobile/");
        assertEquals("GET", request.getMethod());
        assertEquals("/categories_mobile/", path(request));
        // measure(0, 0) is UNSPECIFIED on both axes. layout then fixes the bounds, so that the
        // first row is made.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Food", first.getText().toString());
    }

    @Test
    public void offlineHomeShowsTheInternetToastAndAsksNothing() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen counts as offline.
        shadowOf(network).setActiveNetworkInfo(null);

        CategoriesActivity home = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(home.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows((RecyclerView) home.findViewById(R.id.rv_categories)));
        // Takes every recorded request until 300 ms pass with none. The prefix has no trailing
        // slash, so any categories path fails the test.
        for (RecordedRequest r; (r = server.takeRequest(300, TimeUnit.MILLISECONDS)) != null; ) {
            assertFalse(path(r), path(r).startsWith("/categories_mobile"));
        }
    }

    @Test
    public void aCategoryRowOpensItsSubcategories() throws Exception {
        reply("/categories_mobile/", CATEGORIES);
        reply("/subcategories_mobile/", "{\"result\":[{\"id\":\"21\",\"name\":\"Saws\"},{\"id\":\"22\",\"name\":\"Drills\"}]}");
        CategoriesActivity home = Robolectric.buildActivity(CategoriesActivity.class).setup().get();

        // Child 1 is the Tools row with id 2, which gives the "/subcategories_mobile/2" path and
        // the title checked below.
        shown(home, R.id.rv_categories, 2).getChildAt(1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SubCategoriesActivity.class.getName(), next.getComponent().getClassName());
        SubCategoriesActivity sub = Robolectric.buildActivity(SubCategoriesActivity.class, next).setup().get();
        RecyclerView list = shown(sub, R.id.rv_sub_categories, 2);

        assertEquals("/subcategories_mobile/2", path(request("/subcategories_mobile/")));
        assertEquals("Tools", text(sub.findViewById(R.id.toolbar_title)));
        assertEquals("Saws", text(list.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals("Drills", text(list.getChildAt(1).findViewById(R.id.tv_name)));
    }

    @Test
    public void aSubcategoryRowOpensItsFirstTwoPagesOfProducts() throws Exception {
        reply("/subcategories_mobile/", "{\"result\":[{\"id\":\"11\",\"name\":\"Dates\"}]}");
        // Page 1 gives P1 and P2 and page 2 gives P3, so waiting for three rows means both pages
        // have loaded.
        reply("/product/11/1", products(1, 2));
        reply("/product/11/2", products(3, 3));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubCategoriesActivity.class)
                .putExtra("cat_id", "1").putExtra("cat_title", "Food");
        SubCategoriesActivity sub = Robolectric.buildActivity(SubCategoriesActivity.class, open).setup().get();

        shown(sub, R.id.rv_sub_categories, 1).getChildAt(0).performClick();
        Intent next = shadowOf(sub).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
        ProductActivity products = Robolectric.buildActivity(ProductActivity.class, next).setup().get();
        RecyclerView grid = shown(products, R.id.rv_prodcuts, 3);

        // Compared as sets, since the two page requests can reach the server in either order.
        assertEquals(new HashSet<>(Arrays.asList("/product/11/1", "/product/11/2")),
                new HashSet<>(Arrays.asList(path(request("/product/")), path(request("/product/")))));
        assertEquals("Dates", text(products.findViewById(R.id.toolbar_title)));
        // With three spans, all three products sit in the first grid row, which a phone-sized
        // layout makes.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i);
            shown.add(text(cell.findViewById(R.id.tv_name)) + " " + text(cell.findViewById(R.id.tv_price)));
        }
        // A set again, since the pages may land in either order. Prices come from products(): 1 +
        // 0.5 prints as "1.5".
        assertEquals(new HashSet<>(Arrays.asList("P1 1.5", "P2 2.5", "P3 3.5")), shown);
    }

    @Test
    public void scrollingToTheEndLoadsEachNextPageOnceAndTheRowsAddUp() throws Exception {
        // Four pages of 6, 6, 6 and 2 rows: 20 rows in all, with the last page short.
        reply("/product/7/1", products(1, 6));
        reply("/product/7/2", products(7, 12));
        reply("/product/7/3", products(13, 18));
        reply("/product/7/4", products(19, 20));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class)
                .putExtra("sub_cat_id", "7").putExtra("sub_cat_title", "Coffee");
        ProductActivity screen = Robolectric.buildActivity(ProductActivity.class, open).setup().get();
        // Twelve rows are pages 1 and 2. Both requests are taken below, so the next
        // request("/product/") finds page 3.
        final RecyclerView grid = shown(screen, R.id.rv_prodcuts, 12);
        request("/product/");
        request("/product/");

        // Two scrolls before page 3 arrives must still bring only one page-3 request. The drain at
        // the end fails the test on any extra one.
        scrollToTheEnd(grid);
        scrollToTheEnd(grid);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(grid) == 18;
            }
        });
        assertEquals("/product/7/3", path(request("/product/")));
        // The page is added where the user is, not with the grid back at its top.
        assertTrue(((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        scrollToTheEnd(grid);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(grid) == 20;
            }
        });
        assertEquals("/product/7/4", path(request("/product/")));
        // After page 4 no product request may follow. Any later page would match no queue and get
        // a 404, but the drain fails the test first.
        for (RecordedRequest r; (r = server.takeRequest(300, TimeUnit.MILLISECONDS)) != null; ) {
            assertFalse(path(r), path(r).startsWith("/product/"));
        }
    }

    @Test
    public void aReloadReplacesTheRowsInsteadOfAddingToThem() throws Exception {
        reply("/categories_mobile/", CATEGORIES);
        reply("/categories_mobile/", "{\"result\":[{\"id\":\"3\",\"name\":\"Toys\"}]}");
        reply("/subcategories_mobile/", "{\"result\":[{\"id\":\"31\",\"name\":\"Kites\"},{\"id\":\"32\",\"name\":\"Balls\"}]}");
        reply("/subcategories_mobile/", "{\"result\":[{\"id\":\"33\",\"name\":\"Dolls\"}]}");
        CategoriesActivity home = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        RecyclerView categories = shown(home, R.id.rv_categories, 2);
        Intent open = new Intent(home, SubCategoriesActivity.class).putExtra("cat_id", "3");
        SubCategoriesActivity sub = Robolectric.buildActivity(SubCategoriesActivity.class, open).setup().get();
        RecyclerView subCategories = shown(sub, R.id.rv_sub_categories, 2);

        // The calls are made directly, without resuming the screens, and the counts are read
        // before the looper turns. So the old rows must be cleared in the call itself.
        home.makeGetCategories();
        sub.makeGetCategories();
        assertEquals(0, rows(categories));
        assertEquals(0, rows(subCategories));

        // The second body queued for each prefix now answers: one row each.
        assertEquals("Toys", text(shown(home, R.id.rv_categories, 1).getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals("Dolls", text(shown(sub, R.id.rv_sub_categories, 1).getChildAt(0).findViewById(R.id.tv_name)));
        // One row, not the two or three an append would leave, shows that the reload replaced the
        // old rows.
        assertEquals(1, rows(categories));
        assertEquals(1, rows(subCategories));
    }

    /** A page of products P{from}..P{to}, each priced at its number plus a half. */
    private static String products(int from, int to) {
        // Example: products(3, 3) gives
        // {"result":[{"id":"3","name":"P3","price":3.5,"image":"img3"}]}. The price is a JSON
        // number, and a comma comes before every item after the first.
        StringBuilder json = new StringBuilder("{\"result\":[");
        for (int i = from; i <= to; i++) {
            json.append(i > from ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"P").append(i)
                    .append("\",\"price\":").append(i + 0.5).append(",\"image\":\"img").append(i).append("\"}");
        }
        return json.append("]}").toString();
    }

    /** A short list, so that its rows overflow, scrolled down as far as it goes. */
    private static void scrollToTheEnd(RecyclerView list) {
        // In a 100 px window a page of rows overflows. A scroll this large goes as far as the
        // content allows, so the last row comes into view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100);
        list.scrollBy(0, 100000);
    }
}
