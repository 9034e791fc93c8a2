/*
 * Receives a broadcast whose action is cleanAction and cancels the notification whose id is
 * carried as an int extra. cancelNotification is public and static, so other code can cancel by id
 * directly without a broadcast.
 */
package com.galbelix.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.app.NotificationManagerCompat;

import com.lorvaria.base.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.TextDecoder;

/**
 *  通知删除广播
 */
public class NotificationCleanReceiver extends BroadcastReceiver {
    /**
     * Public so senders can build matching intents; the filter in register listens only for this
     * action.
     */
    public static final String cleanAction = TextDecoder.decode("");
    private static NotificationCleanReceiver instance;

    public static void register(Context context) {
        unregister(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(cleanAction);
        instance = new NotificationCleanReceiver();
        context.registerReceiver(instance, filter);
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));
    }

    public static void unregister(Context context) {
        if (null != instance) {
            try {
                context.unregisterReceiver(instance);
                instance = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Intents without any extras are ignored; a missing id extra defaults to -1.
        if (null == intent || null == intent.getExtras())
            return;
        int notifyId = intent.getIntExtra(TextDecoder.decode(""), -1);
        cancelNotification(context, notifyId);
    }

    public static void cancelNotification(Context context, int notifyId){

        // Only positive ids are cancelled: -1 from a missing extra and 0 both leave every
        // notification in place.
        if (notifyId > 0){
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            manager.cancel(notifyId);
        }
    }
}
