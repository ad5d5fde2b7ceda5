/*
 * Turns every incoming Firebase message into a local notification that opens CategoriesActivity
 * when tapped. The message is logged, and a pending intent and a notification with the launcher
 * icon and a bundled sound are built. The notification is then posted under a fixed id.
 */
package net.pridelor.apps.k24.services;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.pridelor.apps.k24.R;
import net.pridelor.apps.k24.config.Ma3allemApp;
import net.pridelor.apps.k24.view.activities.CategoriesActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        //Displaying data in log
        //It is optional
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // A data-only message has no notification payload, and so no body.
        String body = remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody();
        Log.d(TAG, "Notification Message Body: " + body);

        // The intent carries no data from the message, so a tap only opens the category screen.
        Intent intent = new Intent(this, CategoriesActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for all messages and
        // updates its extras instead of creating a new one.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The sender ID is used as the title and the notification body, if any, as the text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(Ma3allemApp.context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(Ma3allemApp.context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(remoteMessage.getFrom())
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.notification))
                .setContentIntent(pIntent);
        NotificationManager notificationManager = (NotificationManager) Ma3allemApp.context.getSystemService(Activity.NOTIFICATION_SERVICE);
        // With the fixed id 0, each new message replaces the previous notification instead of
        // adding another.
        notificationManager.notify(0, builder.build());
    }
}
