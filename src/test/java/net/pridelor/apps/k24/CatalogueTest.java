package net.pridelor.apps.k24;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.squareup.okhttp.mockwebserver.RecordedRequest;

import net.pridelor.apps.k24.view.activities.CategoriesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * Jobs 1-3: home lists the categories, a category its subcategories, a subcategory its products.
 */
public class CatalogueTest extends AppTest {

    @Test
    public void homeListsTheCategories() throws Exception {
        reply("/categories_mobile/", "{\"result\":[{\"id\":\"1\",\"name\":\"Food\"},{\"id\":\"2\",\"name\":\"Tools\"}]}");

        CategoriesActivity home = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_categories);
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == 2;
            }
        });

        RecordedRequest request = request("/categories_mobile/");
        assertEquals("GET", request.getMethod());
        assertEquals("/categories_mobile/", path(request));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView first = (TextView) list.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("Food", first.getText().toString());
    }
}
