/*
 * Handles broadcasts from notification buttons. It reads an action code, a frame id and a show
 * type from the intent, collapses the status bar, and then picks one of two paths. Show type 2
 * reports a widget click and opens the main activity. Any other show type goes to the notification
 * path: action 1 toggles the notification switch and flashlight state, action 2 opens the main
 * activity and keeps its task, and other codes record analytics, start the main activity in a
 * cleared task and refresh the clicked frame's item. The static hasLaunchedActivity flag is set
 * only on that last path.
 */
package com.lorvaria.cleaner.view.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.ActivityRouter;
import unnamed.BehaviorCounter;
import unnamed.FeatureConfigManager;
import unnamed.PageEventTracker;
import unnamed.SensorsEventTracker;
import unnamed.LogHelper;
import unnamed.StatusBarNotificationHelper;
import unnamed.NotificationSwitch;
import unnamed.TextDecoder;

/**
 * 通知按钮点击广播接收器
 */
public class NotificationActionReceiver extends BroadcastReceiver {
    public static final String emptyText = TextDecoder.decode("");
    /**
     * activity是否已经打开过了
     */
    public static boolean hasLaunchedActivity = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Sensors Data push helper sees the raw broadcast before any handling, so its tracking
        // happens even for codes that match no branch.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode(""));
        // For an ordered broadcast, this stops delivery to lower-priority receivers.
        abortBroadcast();
        // If the extra is missing, the action is -1 and matches no code. On either path the main
        // activity still opens, but no click is tracked.
        int action = intent.getIntExtra(TextDecoder.decode(""),  -1);
        int frameId = intent.getIntExtra(TextDecoder.decode(""), 1);
        int showType = intent.getIntExtra(TextDecoder.decode(""), 1);
        // The shade is collapsed first so that any activity started below is not hidden behind it.
        StatusBarNotificationHelper.collapseStatusBar(context);
        // Only show type 2 takes the auto-track path. A missing show type defaults to 1 and goes
        // to the notification path.
        if (showType == 2) {
            handleAutoTrackAction(context, action);
        } else {
            handleNotificationAction(context, action, frameId);
        }
    }

    /**
     * 上报按钮点击后打开主界面
     */
    private void handleAutoTrackAction(Context context, int action) {
        // Codes 8, 16, 32 and 64 each report their own widget click. Any other code skips
        // reporting, but the main activity is still started below.
        switch (action) {
            case 8:
                SensorsEventTracker.trackWidgetClick(TextDecoder.decode(""), TextDecoder.decode(""));
                break;
            case 16:
                SensorsEventTracker.trackWidgetClick(TextDecoder.decode(""), TextDecoder.decode(""));
                break;
            case 32:
                SensorsEventTracker.trackWidgetClick(TextDecoder.decode(""), TextDecoder.decode(""));
                break;
            case 64:
                SensorsEventTracker.trackWidgetClick(TextDecoder.decode(""), TextDecoder.decode(""));
                break;
        }
        Intent intent = new Intent(context, ActivityRouter.getInstance().getMainActivityClass());
        // NEW_TASK is required when starting an activity from a receiver context. CLEAR_TASK
        // removes the existing task, so the main activity becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(TextDecoder.decode(""), action);
        // The launch is marked with 2, the same value as the show type that chose this path. The
        // notification path sends 1 in this slot instead.
        intent.putExtra(TextDecoder.decode(""), 2);
        context.startActivity(intent);
    }

    /**
     * 处理通知栏按钮点击
     */
    private void handleNotificationAction(Context context, int action, int frameId) {
        // Action 1 opens nothing. It sets the switch to the opposite of the view's refreshing
        // state, and the flashlight state to the same value as the switch.
        if (action == 1) {
            NotificationViewNew notificationView = NewNotificationManager.getInstance().getNotificationView();
            if (notificationView.isRefreshing()) {
                NotificationSwitch.setEnabled(false);
            } else {
                NotificationSwitch.setEnabled(true);
            }
            notificationView.setFlashlightState(!notificationView.isRefreshing());
            // A refresh is requested only when the config has push turned off.
            if (!FeatureConfigManager.getInstance().getConfig().isPushEnabled()) {
                NewNotificationManager.getInstance().refreshIfNeeded();
            }
            SensorsEventTracker.trackNotificationClick(TextDecoder.decode(""), TextDecoder.decode(""));
        } else if (action == 2) {
            Intent intent = new Intent(context, ActivityRouter.getInstance().getMainActivityClass());
            // Unlike the other launches, this one omits CLEAR_TASK, so an existing task is brought
            // forward rather than cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            SensorsEventTracker.trackNotificationClick(TextDecoder.decode(""), TextDecoder.decode(""));
            PageEventTracker.trackNotificationEvent(TextDecoder.decode(""), TextDecoder.decode(""), "");
            // The launch flag is set to true here, while every code in the branch below sets it to
            // false.
            BehaviorCounter.setLaunchFlag(true);
        // 处理各种按钮点击
        } else {
            String source = "";
            // 距离上次记录时间是否已超过一小时
            String isSplash = System.currentTimeMillis() - BehaviorCounter.getLastTriggerTime() < 3600000L ? TextDecoder.decode("") : TextDecoder.decode("");
            if (action == 4) {
                SensorsEventTracker.trackNotificationClick(TextDecoder.decode(""), TextDecoder.decode(""));
                PageEventTracker.trackNotificationEvent(TextDecoder.decode(""), TextDecoder.decode(""), isSplash);
                source = TextDecoder.decode("");
            } else if (action == 8) {
                SensorsEventTracker.trackNotificationClick(TextDecoder.decode(""), TextDecoder.decode(""));
                PageEventTracker.trackNotificationEvent(TextDecoder.decode(""), TextDecoder.decode(""), isSplash);
                // Only code 8 restarts the one-hour window that the label above measures.
                BehaviorCounter.setLastTriggerTime(System.currentTimeMillis());
                source = TextDecoder.decode("");
            } else if (action == 16) {
                SensorsEventTracker.trackNotificationClick(TextDecoder.decode(""), TextDecoder.decode(""));
                PageEventTracker.trackNotificationEvent(TextDecoder.decode(""), TextDecoder.decode(""), isSplash);
                source = TextDecoder.decode("");
            } else if (action == 32) {
                SensorsEventTracker.trackNotificationClick(TextDecoder.decode(""), TextDecoder.decode(""));
                PageEventTracker.trackNotificationEvent(TextDecoder.decode(""), TextDecoder.decode(""), isSplash);
                source = TextDecoder.decode("");
            }
            // For codes other than 4, 8, 16 and 32, source stays empty but the activity still
            // launches.
            BehaviorCounter.setLaunchFlag(false);
            hasLaunchedActivity = true;
            Intent intent = new Intent(context, ActivityRouter.getInstance().getMainActivityClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(TextDecoder.decode(""), action);
            intent.putExtra(TextDecoder.decode(""), source);
            // The value 1 marks a launch from this path, in contrast to the 2 sent by
            // handleAutoTrackAction.
            intent.putExtra(TextDecoder.decode(""), 1);
            context.startActivity(intent);
            NotificationViewNew notificationView = NewNotificationManager.getInstance().getNotificationView();
            // If there is no notification view, the frame refresh is skipped.
            if (notificationView != null) {
                notificationView.refreshFuncItem(frameId);
            }
        }
    }
}
