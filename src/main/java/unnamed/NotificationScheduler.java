/*
 * Wraps NotificationManager for one context. schedule creates a channel from a VersionedKey,
 * updateNotification posts or replaces a notification under a tag and id, and cancel removes it.
 * Channels apply only on Android O and later.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationScheduler {
    private final NotificationManager manager;

    private NotificationScheduler(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationScheduler with(Context context) {
        return new NotificationScheduler(context);
    }

    // creates the channel: key = id, value = name, mode = importance
    public void schedule(VersionedKey channel, boolean silent, boolean showBadge) {
        // Below O there are no channels, so the method returns without doing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel c = new NotificationChannel(channel.key, channel.value, channel.mode);
        if (silent) {
            // Sound and vibration have to be turned off before the channel is created, because
            // once a channel exists the app cannot change them.
            c.setSound(null, null);
            c.enableVibration(false);
        }
        c.setShowBadge(showBadge);
        manager.createNotificationChannel(c);
    }

    public void updateNotification(String tag, int id, VersionedKey channel, Notification.Builder builder, boolean alert, boolean ongoing) {
        // The channel id matters only on O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setChannelId(channel.key);
        // When alert is false, only-alert-once is set, so reposting under the same tag and id
        // updates the notification silently.
        builder.setOnlyAlertOnce(!alert).setOngoing(ongoing);
        // Posting with the same tag and id replaces the existing notification rather than adding a
        // second one.
        manager.notify(tag, id, builder.build());
    }

    public void cancel(String tag, int id) {
        // Needs the same tag and id that were used in updateNotification.
        manager.cancel(tag, id);
    }
}
