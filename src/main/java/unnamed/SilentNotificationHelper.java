/*
 * Builds and posts notifications on a channel whose vibration, lights and sound are turned off.
 * Each static entry point creates a fresh helper whose channel id and name are both the package
 * name. On API 26 and above it first registers that channel with createChannel and takes the
 * Notification.Builder path; older versions use NotificationCompat.Builder. Both builder paths
 * wrap the click intent in a broadcast PendingIntent and pass it to PushAutoTrackHelper before and
 * after creation. showNotification also posts the result under a random id and reports that post.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Random;

public class SilentNotificationHelper extends ContextWrapper {
    private String channelId;
    private String channelName;
    /**
     * Set by createChannel; it only prevents creating the channel twice within one helper, and
     * each static call builds a new helper.
     */
    private NotificationChannel channel;
    /**
     * Fetched lazily by getNotificationManager on first use and reused afterwards.
     */
    private NotificationManager notificationManager;
    private Context context;

    private SilentNotificationHelper(Context context) {
        super(context);
        this.context = context;
        // The channel id and its visible name are both the package name, so every notification
        // from this helper goes to one channel.
        this.channelId = context.getPackageName();
        this.channelName = context.getPackageName();
    }

    /**
     * A null intent becomes a new Intent with an empty action, so getBroadcast always receives an
     * Intent; a non-null intent is returned unchanged.
     */
    private static Intent ensureIntent(Intent intent) {
        if (intent != null) {
            return intent;
        }
        Intent intent1 = new Intent();
        intent1.setAction("");
        return intent1;
    }

    /**
     * Follows the same version branching as showNotification but returns the built Notification
     * without posting it; on API 26 and above the channel is still registered as a side effect.
     */
    public static Notification buildNotification(@NonNull Context context,
                                                 @NonNull String title,
                                                 @NonNull String content,
                                                 @NonNull int drawableRes,
                                                 RemoteViews remoteViews,
                                                 @NonNull Intent clickIntent) {
        SilentNotificationHelper helper = new SilentNotificationHelper(context);
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            helper.createChannel();
            notification = helper.buildOreoBuilder(title, content, drawableRes, remoteViews, clickIntent).build();
        } else {
            notification = helper.buildLegacyBuilder(title, content, drawableRes, remoteViews, clickIntent).build();
        }
        return notification;
    }

    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * 发送一个通知
     *
     * @param context    上下文
     * @param title      标题
     * @param content    内容
     * @param drawableRes     icon的图标id
     * @param remoteViews  如果想在通知栏展示自己自定义的view就用这个，否则就穿null
     * @param clickIntent 点击通知之后的意图
     */
    public static void showNotification(@NonNull Context context,
                                        @NonNull String title,
                                        @NonNull String content,
                                        @NonNull int drawableRes,
                                        RemoteViews remoteViews,
                                        @NonNull Intent clickIntent) {

        SilentNotificationHelper helper = new SilentNotificationHelper(context);
        
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            helper.createChannel();
            notification = helper.buildOreoBuilder(title, content, drawableRes, remoteViews, clickIntent).build();
        } else {
            notification = helper.buildLegacyBuilder(title, content, drawableRes, remoteViews, clickIntent).build();
        }

        NotificationManager notificationManager = helper.getNotificationManager();
        Random random = new Random();
        // The id is drawn from 0 to 9999; notify with an id that is already showing replaces that
        // notification.
        int id = random.nextInt(10000);
        notificationManager.notify(id, notification);
        // Passes the same manager, id and notification to PushAutoTrackHelper after notify has
        // posted it.
        PushAutoTrackHelper.onNotify(notificationManager, id, notification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {
        // IMPORTANCE_HIGH lets the notification appear as a heads-up, while vibration, lights and
        // sound are switched off; the pattern {0} has no vibrate time.
        if (channel == null) {
            channel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder buildOreoBuilder(String title,
                                                 String content,
                                                 int drawableRes,
                                                 RemoteViews remoteViews,
                                                 Intent clickIntent) {
        Context context = this.context;
        // Null click intents are replaced here, so the PendingIntent below always wraps an Intent.
        clickIntent = ensureIntent(clickIntent);
        Intent intent = clickIntent;
        // 每条通知各用一个请求码，点击时不会触发后发通知的 Intent
        int requestCode = (int) System.currentTimeMillis();
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent (same request code and an
        // equal intent) take the new intent's extras instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A null remoteViews is passed through as is, leaving the standard title and text layout.
        return new Notification.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(drawableRes)
                .setAutoCancel(true)
                .setCustomContentView(remoteViews)
                .setContentIntent(pendingIntent);
    }

    /**
     * Used below API 26, where channels do not exist; it builds the same content and click intent
     * as buildOreoBuilder.
     */
    public NotificationCompat.Builder buildLegacyBuilder(String title,
                                                         String content,
                                                         int drawableRes,
                                                         RemoteViews remoteViews,
                                                         Intent clickIntent) {
        Context context = this.context;
        clickIntent = ensureIntent(clickIntent);
        Intent intent = clickIntent;
        // 每条通知各用一个请求码，点击时不会触发后发通知的 Intent
        int requestCode = (int) System.currentTimeMillis();
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // NotificationCompat.Builder takes the channel id but uses it only on API 26 and above; on
        // older versions setVibrate with {0} keeps vibration off per notification.
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(drawableRes)
                .setAutoCancel(true)
                .setVibrate(new long[]{0})
                .setCustomContentView(remoteViews)
                .setContentIntent(pendingIntent);
    }
}
