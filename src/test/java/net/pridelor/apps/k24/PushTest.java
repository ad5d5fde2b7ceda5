/*
 * Tests the two push services. The messaging service turns a received message into one
 * notification, whose title, text, sound and tap target are checked. The instance-id service
 * stores every refreshed token in the "user" preferences and posts it only when an id is stored
 * there. TOKEN is read once from the FirebaseInstanceId instance, so the expected values match
 * what the service reads on refresh.
 */
package net.pridelor.apps.k24;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import net.pridelor.apps.k24.services.FirebaseIDService;
import net.pridelor.apps.k24.services.MyFirebaseMessagingService;
import net.pridelor.apps.k24.view.activities.CategoriesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message becomes a notification; a new push token is stored and, for a
 * signed-in user, sent to the server.
 */
public class PushTest extends AppTest {

    /**
     * Read once when the class loads; all three tests compare against this same value.
     */
    private static final String TOKEN = FirebaseInstanceId.getInstance().getToken();

    @Test
    public void pushMessageShowsANotificationThatOpensHome() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The first argument ends up as the notification's title and the second as its text.
        service.onMessageReceived(new RemoteMessage("k24-news", "New dates arrived"));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("k24-news", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New dates arrived", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The sound is the raw notification resource, addressed by package name and resource id.
        assertEquals("android.resource://net.pridelor.apps.k24/" + R.raw.notification, notification.sound.toString());
        assertEquals(CategoriesActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A data-only message has no notification part: it is still shown, titled with its sender.
        service.onMessageReceived(new RemoteMessage("k24-offers", null));
        // The notification is read again at index 0; its title is the sender passed in.
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("k24-offers", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void newTokenIsStoredAndSentWithTheSignedInUsersId() throws Exception {
        reply("/update_user_token", "{\"state\":\"success\",\"message\":\"token stored for user 7\"}");
        // A stored id is what counts as signed in for the token service.
        AccountTest.prefs("user").edit().putString("id", "7").commit();

        Robolectric.buildService(FirebaseIDService.class).create().get().onTokenRefresh();

        RecordedRequest update = request("/update_user_token");
        assertEquals("POST", update.getMethod());
        // The body pairs the stored id with the token under the field name fireBaseToekn, exactly
        // as written.
        assertEquals("user_id=7&fireBaseToekn=" + TOKEN, update.getBody().readUtf8());
        assertEquals(TOKEN, AccountTest.prefs("user").getString("firebase_token", null));
    }

    @Test
    public void signedOutNewTokenIsOnlyStored() {
        Robolectric.buildService(FirebaseIDService.class).create().get().onTokenRefresh();

        assertEquals(TOKEN, AccountTest.prefs("user").getString("firebase_token", null));
        // With no id stored, the token is saved but no request reaches the mock server.
        assertEquals(0, server.getRequestCount());
    }
}
