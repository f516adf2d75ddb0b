package com.calrara.ui.chats.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calrara.app.R;
import com.calrara.ui.chats.ContactsActivity;

/**
 * Posts the new-messages notification on the app's channel, like the listing and admin ones;
 * tapping it opens the contact list.
 */
public class NotificationHelper {

    /**
     * Kept apart from the ids of the background work's notifications (1, 3 and 4), so a
     * new-messages notification does not replace a listing one.
     */
    private static final int MESSAGES_NOTIFICATION_ID = 2;

    /**
     * count is put into the text as given; a null reads "You have null unread messages".
     */
    public static void showNotification(Context context, String count) {
        Intent contacts = new Intent(context, ContactsActivity.class);
        // The request code is the notification id. With FLAG_UPDATE_CURRENT, a later call reuses
        // this PendingIntent. FLAG_IMMUTABLE is required from Android 12.
        PendingIntent intent = PendingIntent.getActivity(context, MESSAGES_NOTIFICATION_ID, contacts,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // The channel id is the app_name string, and it must equal the id of the channel created
        // below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, context.getString(R.string.app_name));
        builder.setSmallIcon(R.mipmap.ic_logo)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("New messages")
                .setContentText("You have " + count + " unread messages")
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS)
                .setContentIntent(intent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android 8. Creating the same id again does not add a second
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(context.getString(R.string.app_name),
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The fixed id makes each call replace the previous new-messages notification instead of
        // stacking a new one.
        notificationManager.notify(MESSAGES_NOTIFICATION_ID, builder.build());
    }
}
