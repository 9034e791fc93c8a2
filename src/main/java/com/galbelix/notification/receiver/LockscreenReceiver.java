/*
 * Registers a receiver for a single broadcast action, and when that action arrives, has the
 * notification provider check its permission. register always unregisters the previous static
 * instance first, so repeated calls do not stack receivers.
 */
package com.galbelix.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorvaria.base.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.FeatureConfigManager;
import unnamed.TextDecoder;

/**
 * 锁屏广播类
 */
public class LockscreenReceiver extends BroadcastReceiver {
    private static LockscreenReceiver instance;
    public static void register(Context context) {
        unregister(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TextDecoder.decode(""));
        instance = new LockscreenReceiver();
        context.registerReceiver(instance, filter);
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode(""));
    }

    public static void unregister(Context context) {
        if (null != instance) {
            try {
                // Unregistering a receiver that this context did not register throws; that
                // exception is ignored and instance is left unchanged.
                context.unregisterReceiver(instance);
                instance = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (null == intent) return;
        String action = intent.getAction();
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + action);
        // Any other action is only logged.
        if (TextDecoder.decode("").equals(action)) {
            FeatureConfigManager.getInstance().getNotificationProvider().checkPermission(context);
        }
    }

}
