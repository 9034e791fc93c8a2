/*
 * On each matching broadcast whose local minute is 0, reads four last-action timestamps from
 * LastActionTimes, takes the newest, and refreshes the notification through the provider. If at
 * least an hour has passed since that newest action, it passes a random index from 0 to 3 that
 * differs from the previous one; otherwise it passes -1. lastIndex is instance state, so it resets
 * whenever register creates a new receiver.
 */
package com.galbelix.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorvaria.base.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import unnamed.FeatureConfigManager;
import unnamed.LastActionTimes;
import unnamed.TextDecoder;

/**
 * 更新通知
 */
public class TimeTickReceiver extends BroadcastReceiver {
    private static TimeTickReceiver instance;
    private static final String TAG = TextDecoder.decode("");

    public static void register(Context context) {
        unregister(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TextDecoder.decode(""));
        filter.setPriority(Integer.MAX_VALUE);
        instance = new TimeTickReceiver();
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

    /**
     * Starts at 0, so the first random index is always 1, 2 or 3.
     */
    private int lastIndex = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        
        Calendar calendar = Calendar.getInstance();

        // only on the full hour
        if (calendar.get(Calendar.MINUTE) == 0){
            long junkTime = LastActionTimes.getInstance().getJunkCleanTime();
            long coolingTime = LastActionTimes.getInstance().getCpuCoolerTime();
            long phoneBootTime = LastActionTimes.getInstance().getPhoneBootTime();
            long batteryTime = LastActionTimes.getInstance().getPowerSavingTime();

            SimpleDateFormat sdf = new SimpleDateFormat(TextDecoder.decode(""));
            LogUtils.logd(TAG, TextDecoder.decode("") + sdf.format(junkTime));
            LogUtils.logd(TAG, TextDecoder.decode("") + sdf.format(phoneBootTime));
            LogUtils.logd(TAG, TextDecoder.decode("") + sdf.format(batteryTime));

            // Example: junk 09:10, boot 08:00, battery 09:40 and cooling 07:00 give 09:40; if all
            // four are 0, the gap is the whole current epoch time and the random branch runs.
            long latestTime = Math.max(Math.max(Math.max(junkTime, phoneBootTime), batteryTime), coolingTime);

            LogUtils.logd(TAG, TextDecoder.decode("") + sdf.format(latestTime));
            // at least one hour since the latest action
            if (System.currentTimeMillis() - latestTime >= 60 * 60 * 1000) {
                lastIndex = nextRandomIndex();
                FeatureConfigManager.getInstance().getNotificationProvider().updateNotification(context, lastIndex, true, true, 0);

            } else {
                FeatureConfigManager.getInstance().getNotificationProvider().updateNotification(context, -1, true, true, 0);
            }
        }
    }

    private int nextRandomIndex() {
        Random random = new Random();
        int ret = random.nextInt(4);
        LogUtils.logd(TAG, TextDecoder.decode("") + ret);
        // Redraws on a repeat: with lastIndex 2, drawing 2 recurses and a following 0 is returned;
        // each draw succeeds with probability 3/4.
        if (ret != lastIndex) {
            return ret;
        } else {
            return nextRandomIndex();
        }
    }

}
