/*
 * Listens for one broadcast action and records whether a power source is reported. It reads the
 * battery capacity and asks the notification provider from FeatureConfigManager to create its
 * channel when the level is below 30. register drops any earlier receiver before installing a
 * fresh one, so this class keeps at most one registered instance in instance.
 */
package com.galbelix.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.lorvaria.base.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.FeatureConfigManager;
import unnamed.TextDecoder;

public class BatteryReceiver extends BroadcastReceiver {
    private static final String TAG = TextDecoder.decode("");
    private static BatteryReceiver instance;
    /**
     * Public static flag written on each matching broadcast; it stays false until the first one
     * arrives.
     */
    public static boolean plugged = false;

    public static void register(Context context) {
        // Unregistering first means calling register twice leaves one receiver, not two.
        unregister(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TextDecoder.decode(""));
        instance = new BatteryReceiver();
        context.registerReceiver(instance, filter);
        LogUtils.logi(TAG, TextDecoder.decode(""));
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
        if (null == intent) return;
        String action = intent.getAction();
        LogUtils.logi(TAG, TextDecoder.decode("") + action);
        if (TextDecoder.decode("").equals(action)) {
            int isPlugged = intent.getIntExtra(TextDecoder.decode(""), -1);
            // A missing extra yields the default -1, which also counts as plugged; only an
            // explicit 0 sets false.
            plugged = isPlugged != 0;
            if (null == batteryManager) {
                batteryManager = (BatteryManager) context.getSystemService(TextDecoder.decode(""));
            }
            if (null == batteryManager) return;
            int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            LogUtils.logi(TAG, TextDecoder.decode("") + level);
            // Capacity is a whole percentage, so 29 creates the channel and 30 does not; this
            // repeats on every matching broadcast while the level stays low.
            if (level < 30) {
                FeatureConfigManager.getInstance().getNotificationProvider().createChannel(context);
            }
        }
    }

    private BatteryManager batteryManager;

}
