/*
 * Builds status bar notifications from a title, text, small icon, optional custom RemoteViews and
 * an optional broadcast Intent, and can also collapse the notification shade. Each static entry
 * point creates a new helper bound to the given context, so the cached channel and
 * NotificationManager last only for that one call. On Android O and later, createChannel runs
 * before building because the builder is tied to channelId. Older versions use NotificationCompat
 * with a zero vibrate pattern instead. A given Intent is wrapped in a broadcast PendingIntent, and
 * PushAutoTrackHelper hooks run around its creation and around posting.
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

import java.lang.reflect.Method;
import java.util.Random;

/**
 * 用于构建和发送 {@link Notification}
 */
public class StatusBarNotificationHelper extends ContextWrapper {

    /**
     * Fetched lazily by getNotificationManager and then reused by createChannel and
     * sendNotification on the same helper.
     */
    private NotificationManager notificationManager;
    /**
     * Non-null once createChannel has registered the channel, so later calls on the same helper do
     * not register it again.
     */
    private NotificationChannel channel;
    private String channelId;
    private String channelName;
    private Context context;

    /**
     * Private, so instances exist only inside the static methods. Channel id and channel name are
     * both the package name, so every notification from the app shares one channel.
     */
    private StatusBarNotificationHelper(Context context){
        super(context);
        this.context = context;
        channelId = context.getPackageName();
        channelName = context.getPackageName();
    }

    /**
     * 发送通知
     */
    public static void sendNotification(@NonNull Context context, @NonNull String contentTitle, @NonNull String contentText,
                                        @NonNull int smallIcon, RemoteViews contentView, @NonNull Intent pendingIntent){
        StatusBarNotificationHelper helper = new StatusBarNotificationHelper(context);
        Notification notification;
        // The channel is created before building because the Oreo builder is constructed with
        // channelId.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            helper.createChannel();
            Notification.Builder builder = helper.buildOreoBuilder(contentTitle, contentText, smallIcon, contentView, pendingIntent);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = helper.buildCompatBuilder(contentTitle, contentText, smallIcon, contentView, pendingIntent);
            notification = builder.build();
        }
        /*
         * notify()方法的第1个参数是用于区别不同通知的整数。如果之前发送过具有相同的整数编号，而且通知仍然可见，
         * 则新通知将会更换旧通知
         */
        NotificationManager manager = helper.getNotificationManager();
        // A fresh id from 0 to 9999 is drawn for each send, and the id is not returned to the
        // caller.
        int notifyId = new Random().nextInt(10000);
        manager.notify(notifyId, notification);
        //通知神策推送埋点
        PushAutoTrackHelper.onNotify(manager, notifyId, notification);
    }

    /**
     * 创建通知
     */
    public static Notification createNotification(@NonNull Context context, @NonNull String contentTitle, @NonNull String contentText,
                                                  @NonNull int smallIcon, RemoteViews contentView, @NonNull Intent pendingIntent){
        // Uses the same channel and builder steps as sendNotification, but returns the
        // notification without posting it, choosing an id or calling onNotify.
        StatusBarNotificationHelper helper = new StatusBarNotificationHelper(context);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            helper.createChannel();
            Notification.Builder builder = helper.buildOreoBuilder(contentTitle, contentText, smallIcon, contentView, pendingIntent);
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = helper.buildCompatBuilder(contentTitle, contentText, smallIcon, contentView, pendingIntent);
            notification = builder.build();
        }
        return notification;
    }

    /**
     * 收起通知栏
     */
    public static void collapseStatusBar( Context context){
        // Asks for the status bar system service by its string name. If there is none, the method
        // returns without doing anything.
        Object statusBarService = context.getSystemService("statusbar");
        if (statusBarService == null){
            return ;
        }
        try {
            Class clazz = Class.forName("android.app.StatusBarManager");
            Method collapse;
            // On API level 16 and below the method is named collapse; on later levels it is
            // collapsePanels.
            if (Build.VERSION.SDK_INT <= 16){
                collapse = clazz.getMethod("collapse");
            } else {
                collapse = clazz.getMethod("collapsePanels");
            }
            collapse.setAccessible(true);
            collapse.invoke(statusBarService);
        } catch (Exception e){
            // Any Exception from the lookup or the invocation is printed and swallowed, so callers
            // are not interrupted.
            e.printStackTrace();
        }
    }

    /**
     * Registers the channel only on the first call per helper. Importance is high, while lights,
     * vibration and sound are switched off (a single 0 ms vibration entry and a null sound), so
     * notifications stand out but stay silent.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createChannel() {
        if (channel == null) {
            channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            //免铃
            channel.setSound(null, null);
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    /**
     * Builds the notification for O and later with auto-cancel and the optional custom view.
     * Without an Intent, no content intent is set.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder buildOreoBuilder(String contentTitle, String contentText, int smallIcon, RemoteViews contentView, Intent pendingIntent) {
        if (pendingIntent == null) {
            return new Notification.Builder(context, channelId)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(smallIcon)
                    .setAutoCancel(true)
                    .setCustomContentView(contentView);
        }
        // 每条通知各用一个请求码，点击时不会触发后发通知的 Intent
        int requestCode = (int) System.currentTimeMillis();
        //神策埋点hook
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that matches the
        // same Intent and request code. The millisecond-based code keeps separate notifications
        // from matching. The cast to int keeps only the low 32 bits, so the code may be negative.
        // The hooks before and after let PushAutoTrackHelper see both the Intent and the resulting
        // PendingIntent.
        PendingIntent receiver = PendingIntent.getBroadcast(context, requestCode, pendingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        //神策埋点hook
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(receiver, context, requestCode, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Same settings as the branch without an Intent, plus the broadcast as the content intent.
        return new Notification.Builder(context, channelId)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(smallIcon)
                .setAutoCancel(true)
                .setCustomContentView(contentView)
                .setContentIntent(receiver);
    }

    /**
     * Path for versions before O, mirroring buildOreoBuilder. With no channel, the one-entry 0 ms
     * vibration pattern is set on the builder itself.
     */
    private NotificationCompat.Builder buildCompatBuilder(String contentTitle, String contentText, int smallIcon, RemoteViews contentView, Intent pendingIntent) {
        if (pendingIntent == null) {
            return new NotificationCompat.Builder(context, channelId)
                    .setContentTitle(contentTitle)
                    .setContentText(contentText)
                    .setSmallIcon(smallIcon)
                    .setAutoCancel(true)
                    //免震
                    .setVibrate(new long[]{0})
                    .setCustomContentView(contentView);
        }
        // 每条通知各用一个请求码，点击时不会触发后发通知的 Intent
        int requestCode = (int) System.currentTimeMillis();
        //神策埋点hook
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The request code and flag work the same way as in buildOreoBuilder.
        PendingIntent receiver = PendingIntent.getBroadcast(context, requestCode, pendingIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        //神策埋点hook
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(receiver, context, requestCode, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(context, channelId)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(smallIcon)
                .setAutoCancel(true)
                //免震
                .setVibrate(new long[]{0})
                .setCustomContentView(contentView)
                .setContentIntent(receiver);
    }

    /**
     * Resolves through this ContextWrapper, meaning the context given to the constructor, and
     * caches the result for the helper's lifetime.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
