/*
 * On Android O and later it creates a high-importance notification channel named after the app. It
 * then returns a compat builder with the router's small icon and high priority. buildNotification
 * turns that builder into a persistent, ongoing notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lorvaria.cleaner.R;

public class NotificationChannelFactory {

    public static Notification buildNotification(Context ctx, String channelId) {
        // Overrides createBuilder's auto-cancel with false and marks the notification ongoing, so
        // a tap does not dismiss it; it alerts only when first posted.
        return createBuilder(ctx, channelId).setAutoCancel(false).setOngoing(true).setOnlyAlertOnce(true).build();
    }

    public static NotificationCompat.Builder createBuilder(Context ctx, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O, so older versions skip this step and rely on the
            // setPriority call below.
            ctx.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(channelId, ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        return new NotificationCompat.Builder(ctx, channelId)
                .setSmallIcon(ActivityRouter.getInstance().getSmallIconRes())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
    }
}
