/*
 * Tests how the stored "lang" preference decides the app's language. The drawer's language item
 * flips the preference and recreates the home screen. ContextWrapper.wrap builds a context whose
 * resources use the stored language, or the device locale when none is stored. Titles, strings and
 * layout direction are read back to prove which resources were loaded.
 */
package net.pridelor.apps.k24;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import net.pridelor.apps.k24.config.ContextWrapper;
import net.pridelor.apps.k24.view.activities.CategoriesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The drawer's language item stores the other language and the screen comes back in it;
 * and the language a wrapped context gets.
 */
public class LanguageTest extends AppTest {

    @Test
    public void langItemSwitchesArabicHomeToEnglish() throws Exception {
        // Committed before the build, because the language is read when the activity is created.
        AccountTest.prefs("lang").edit().putString("lang", "ar").commit();
        final ActivityController<CategoriesActivity> controller = Robolectric.buildActivity(CategoriesActivity.class).setup();
        final CategoriesActivity home = controller.get();
        assertEquals("الرئيسية", title(home));
        assertEquals(View.LAYOUT_DIRECTION_RTL, home.getResources().getConfiguration().getLayoutDirection());

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_lang, 0);
        // The item recreates the activity, so the controller's instance changes; waiting for that
        // makes the reads below see the new screen.
        idleUntil(() -> controller.get() != home);

        assertEquals("en", AccountTest.prefs("lang").getString("lang", null));
        assertEquals("Home", title(controller.get()));
        // The language item's title names the other language, so the English screen offers Arabic.
        assertEquals("العربية", ((NavigationView) controller.get().findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_lang).getTitle().toString());
    }

    @Test
    public void wrappedContextTakesTheStoredLanguageElseTheDevices() {
        Context app = RuntimeEnvironment.getApplication();
        Context device = ContextWrapper.wrap(app);
        // Nothing is stored yet, so the wrapped locale is the JVM default locale.
        assertEquals(Locale.getDefault(), device.getResources().getConfiguration().getLocales().get(0));
        assertEquals("Home", device.getString(R.string.home));

        AccountTest.prefs("lang").edit().putString("lang", "ar").commit();
        Context arabic = ContextWrapper.wrap(app);
        assertEquals("ar", arabic.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("الرئيسية", arabic.getString(R.string.home));
        // The lang string names the language to switch to, so Arabic resources hold "en".
        assertEquals("en", arabic.getString(R.string.lang));
    }

    private static String title(CategoriesActivity home) {
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }
}
