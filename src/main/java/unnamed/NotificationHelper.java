/*
 * Static notification helpers: pruning an app-info list, posting a short-lived high-priority
 * notification, and checking or opening the app's notification settings. showNotification posts
 * under a tag taken from the app-name string with a fixed id, and a background thread cancels that
 * same tag and id two seconds later.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;

public class NotificationHelper extends AppContext {
    public static void pruneNotifications(ArrayList<InstalledAppInfo> notifications) {
        if (notifications != null) {
            // Walking from the end keeps the unvisited indices valid while items are removed; an
            // item goes if it is expired or its package name starts with the decoded prefix.
            for (int i = notifications.size() - 1; i >= 0; i--) {
                InstalledAppInfo info = notifications.get(i);
                if (info.isExpired()) {
                    notifications.remove(info);
                }
                if (info.getPackageName().startsWith(TextDecoder.decode(""))) {
                    notifications.remove(info);
                }
            }
        }
    }

    public static void showNotification(@DrawableRes int IconResid, Context context, String title, String text) {
        try {
            // Any exception from here on, including a failed cast or a null service, is swallowed
            // by the outer catch, so a failed post is silent.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(TextDecoder.decode(""));
            Notification notification = new NotificationCompat.Builder(context)
                    .setSmallIcon(IconResid)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .build();
            final String name = context.getString(R.string.app_name);
            // cancel below must use this same tag and id 65670, or the notification would stay.
            notificationManager.notify(name, 65670, notification);
            PushAutoTrackHelper.onNotify(notificationManager, name, 65670, notification);
            // Remove the notification again after two seconds
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Sleeping on a new thread keeps the caller unblocked; if interrupted,
                        // cancel runs at once.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    notificationManager.cancel(context.getString(R.string.app_name), 65670);
                }
            }).start();
        } catch (Exception e) {
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
