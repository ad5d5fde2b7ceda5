/*
 * Builds a context whose configuration carries a chosen locale and the layout direction of that
 * locale. The stored language is read from preferences on every call to wrap.
 */
package net.pridelor.apps.k24.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives each screen a context in the language stored by Ma3allemApp.Language.setLang (preferences
 * "lang", key "lang"). With nothing stored, the device's locale is kept.
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        SharedPreferences pref = context.getSharedPreferences("lang", Context.MODE_PRIVATE);
        String lang = pref.getString("lang", "");
        // The configuration is copied, so the base context's own configuration stays unchanged;
        // createConfigurationContext returns a separate context.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        // An empty value falls back to Locale.getDefault(). This includes the "" default returned
        // when no key was ever written.
        Locale locale = lang.equals("") ? Locale.getDefault() : new Locale(lang);
        config.setLocale(locale);
        // Taking the layout direction from the same locale mirrors layouts when a right-to-left
        // language code is stored.
        config.setLayoutDirection(locale);
        return new ContextWrapper(context.createConfigurationContext(config));
    }
}
