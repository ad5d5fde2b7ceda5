package net.pridelor.apps.k24.host;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host stand-in (Robolectric, the app's host here): on a device, a toast made by makeText holds a
 * text view, which the app colours through getView(); Robolectric's own shadow makes none. This
 * shadow gives each such toast a TextView with its text. robolectric.properties names it, for the
 * tests and the start alike.
 */
@Implements(Toast.class)
public class ShadowToastView extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        // getView() is this bare TextView, unlike Android, where it is a layout holding one.
        toast.setView(view);
        return toast;
    }
}
