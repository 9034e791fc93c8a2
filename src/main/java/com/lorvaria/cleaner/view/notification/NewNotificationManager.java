/*
 * Keeps one ongoing, silent notification with a custom content view up to date. The constructor
 * registers two broadcast receivers, builds the Notification.Builder, attaches a
 * NotificationViewNew and schedules the channel. Later refreshNotification calls push that same
 * builder through NotificationScheduler under the current tag and id. Builder and view are rebuilt
 * together on a full refresh or after too many plain refreshes. Driven by RefreshReceiver,
 * refreshPeriodically moves the notification to a fresh id at most once every ten minutes and
 * cancels the old one, while the view flag setters change the view and then refresh only when
 * SettingsCache allows it.
 */
package com.lorvaria.cleaner.view.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.ActivityRouter;
import unnamed.AppConstants;
import unnamed.AppContext;
import unnamed.AppUtils;
import unnamed.ChannelChecker;
import unnamed.SensorsEventTracker;
import unnamed.LogTagProvider;
import unnamed.MainThreadRunner;
import unnamed.NotificationScheduler;
import unnamed.SettingsCache;
import unnamed.TextDecoder;
import unnamed.VersionedKey;
import unnamed.WallpaperUtils;

public class NewNotificationManager {
    /**
     * Plain refreshes allowed before a rebuild; the check is strictly greater, so starting from 0,
     * calls 1 to 501 only raise the counter to 501 and the 502nd call rebuilds.
     */
    private static final int MAX_REFRESH_COUNT = 500;

    private static final String channelId = TextDecoder.decode("");

    private static final String channelName = TextDecoder.decode("");
    //base notification properties
    private static final int initialNotificationId = AppConstants.DynamicIds.DYNAMIC_ID_OFFSET;
    /**
     * The tag is the decimal text of the id, and the two are changed together so they always name
     * the same notification.
     */
    private static final String initialNotificationIdText = String.valueOf(initialNotificationId);
    private static final String actionBroadcast = TextDecoder.decode("");


    //通知
    private VersionedKey notificationChannel = null;
    private Notification.Builder notificationBuilder;
    private NotificationViewNew notificationView;
    /**
     * Advanced by refreshPeriodically; this value and notificationTag are what refreshNotification
     * posts under.
     */
    private int notificationId = initialNotificationId;
    private String notificationTag = initialNotificationIdText;
    /**
     * Starts at 0, so the first refreshPeriodically call always passes the ten-minute check.
     */
    private long lastRefreshTime;
    /**
     * Counts refreshNotification calls since the last rebuild.
     */
    private int refreshCount;

    public static NewNotificationManager getInstance() {
        // The single instance is created when InstanceHolder is first initialised, which happens
        // on the first call here.
        return InstanceHolder.getInstance();
    }


    public NewNotificationManager() {
        //注册通知刷新
        RouterBroadcastReceiver mRouterReceiver = new RouterBroadcastReceiver();
        // Registered with the application context, so delivery does not depend on any activity
        // being alive.
        CommonApp.getInstance().getContext().registerReceiver(mRouterReceiver, new IntentFilter(TextDecoder.decode("")));
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(TextDecoder.decode(""));
        // RefreshReceiver is an inner class, so its callback runs refreshPeriodically on this
        // instance.
        CommonApp.getInstance().getContext().registerReceiver(new RefreshReceiver(),intentFilter);

        // The builder must exist before attachContentView, which sets visibility and content on
        // it.
        buildNotification();
        attachContentView();

        NotificationScheduler.with(CommonApp.getInstance().getContext()).schedule(getNotificationChannel(), true, true);
    }

    public static class InstanceHolder {
        private final static NewNotificationManager INSTANCE = new NewNotificationManager();

        public static NewNotificationManager getInstance() {
            return INSTANCE;
        }

        private InstanceHolder() {

        }
    }

    private void attachContentView() {
        notificationView = createNotificationView();
        // Public visibility lets the content show on the lock screen from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        if (notificationView != null) {
            notificationBuilder.setContent(notificationView);
        }
    }


    private void buildNotification() {
        Intent intent = new Intent(actionBroadcast);
        Context ctx = CommonApp.getInstance().getContext();
        // The analytics hooks bracket the real getBroadcast call with identical arguments.
        PushAutoTrackHelper.hookIntentGetBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on every rebuild,
        // updating its intent instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Ongoing and silenced, with a zero vibration pattern, zero lights and no sound; tapping
        // fires the broadcast intent built above.
        notificationBuilder = new Notification.Builder(CommonApp.getInstance().getContext())
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(8)
                .setSmallIcon(ActivityRouter.getInstance().getSmallIconRes())
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setShowWhen(true)
                .setVibrate(new long[]{0L})
                .setLights(0, 0, 0)
                .setSound(null)
                .setContentIntent(pendingIntent);
    }

    /**
     * Flag types 8, 16 and 32 select the clean, boost and setting flags; any other value, or a
     * missing view, changes nothing but still goes on to refreshIfNeeded.
     */
    public void setViewFlag(int flagType, boolean value) {
        if (notificationView != null) {
            switch (flagType) {
                case 8:
                    notificationView.updateCleanFlag(value);
                    break;
                case 16:
                    notificationView.updateBoostFlag(value);
                    break;
                case 32:
                    notificationView.updateSetting(value);
                    break;
            }
        }
        refreshIfNeeded();
    }


    public NotificationViewNew getNotificationView() {
        return notificationView;
    }

    public void refreshIfNeeded() {
        // Refreshes unless the cached flag is set and default is enabled; in that one case view
        // changes are not pushed.
        if (!SettingsCache.isCachedFlag()) {
            refreshNotification(false);
        } else if (!SettingsCache.isDefaultEnabled()) {
            refreshNotification(false);
        }
    }

    public VersionedKey getNotificationChannel() {
        // Created once and reused, so the mode chosen on the first call stays for the life of the
        // manager.
        if (notificationChannel == null) {
            notificationChannel = new VersionedKey(channelId, channelName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                notificationChannel.mode = 3;
            }
        }
        return notificationChannel;
    }

    public void refreshNotification(boolean full) {
        // The old view is stopped and cleared first because createNotificationView only makes a
        // new view when the field is null.
        if (full || refreshCount > MAX_REFRESH_COUNT) {
            if (notificationView != null) {
                notificationView.stopRefresh();
                notificationView = null;
            }
            // Reset to 0 and then incremented below, so a rebuild call leaves the counter at 1.
            refreshCount = 0;
            buildNotification();
            attachContentView();
        }
        refreshCount++;

        // Posts the shared builder under the current tag and id; after refreshPeriodically
        // advances the id, this is what puts the notification under its new id.
        NotificationScheduler
                .with(AppContext.getContext())
                .updateNotification(
                        notificationTag,
                        notificationId,
                        getNotificationChannel(),
                        notificationBuilder,
                        false,
                        true);

        if (notificationView != null) {
            notificationView.bindWeather();
            notificationView.refreshFuncItemsIfDue();
        }


        // Runs on an executor: for each of two saved tags, when the tag is missing or differs from
        // the current tag and its condition holds, one analytics event is sent and the saved tag
        // is cleared.
        MainThreadRunner.postToExecutor(() -> {
            String resetTag = AppUtils.getSavedTag();
            if (resetTag == null || !resetTag.equals(LogTagProvider.getCurrentTag())) {
                if (ChannelChecker.isChannelEnabled(CommonApp.getInstance().getContext(), channelId)) {
                    SensorsEventTracker.trackEvent(TextDecoder.decode(""), "");
                    AppUtils.clearSavedTag();
                }
            }

            String wallpaperTag = AppUtils.getSavedWallpaperTag();
            if (wallpaperTag == null || !wallpaperTag.equals(LogTagProvider.getCurrentTag())) {
                if (WallpaperUtils.isResetWallpaperSet(CommonApp.getInstance().getContext())) {
                    SensorsEventTracker.trackEventWithValue(TextDecoder.decode(""), TextDecoder.decode(""));
                    AppUtils.clearSavedWallpaperTag();
                }
            }
        });
    }

    /**
     * Same mapping as setViewFlag, but the chosen flag is always set to false.
     */
    public void resetViewFlag(int flagType) {
        if (notificationView != null) {
            switch (flagType) {
                case 8:
                    notificationView.updateCleanFlag(false);
                    break;
                case 16:
                    notificationView.updateBoostFlag(false);
                    break;
                case 32:
                    notificationView.updateSetting(false);
                    break;
            }
        }
        refreshIfNeeded();
    }

    public NotificationViewNew createNotificationView() {
        // An existing view is returned untouched, so the layout choice is made only when the view
        // is first created after a reset.
        if (notificationView == null) {
            int layoutId = R.layout.notification_view_big_layout;
            // Xiaomi ROMs get the small layout, all others the big one.
            layoutId = RomUtils.isXiaomi() ? R.layout.notification_view_small_layout : layoutId;
            notificationView = new NotificationViewNew(layoutId);
        }
        return notificationView;
    }


    public void refreshPeriodically() {
        final long now = System.currentTimeMillis(), delta = now - lastRefreshTime,
                tenMinutes = 10 * 60 * 1000;
        // Ten minutes is 600000 ms; a call within that window after the last accepted call returns
        // without changing anything.
        if (delta < tenMinutes)
            return;
        lastRefreshTime = now;

        // The old id and tag are kept so the old notification can be cancelled after the new id is
        // in place.
        int preId = notificationId;
        String preTagId = String.valueOf(notificationId);
        notificationId++;
        notificationTag = String.valueOf(notificationId);

        // Same condition as refreshIfNeeded, but forcing a full rebuild; when it holds, the
        // notification is posted under the new id before the old one is cancelled.
        if (!SettingsCache.isCachedFlag() || !SettingsCache.isDefaultEnabled()) {
            refreshNotification(true);
        }


        NotificationScheduler.with(CommonApp.getInstance().getContext()).cancel(preTagId, preId);
    }

    public static class RouterBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent != null) {
                TextDecoder.decode("").equals(intent.getAction());
            }
        }
    }

    /**
     * Non-static so its callback reaches this manager's refreshPeriodically; the private
     * constructor limits creation to the enclosing manager.
     */
    public final class RefreshReceiver extends BroadcastReceiver {
        private RefreshReceiver(){
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            final String action = intent.getAction();
            // Broadcasts with a null or empty action are ignored.
            if(TextUtils.isEmpty(action)){
                return;
            }
            if(TextDecoder.decode("").equals(action)){
                refreshPeriodically();
            }
        }
    }

}
