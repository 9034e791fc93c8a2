/*
 * Watches two broadcast actions restricted to one data scheme at the highest filter priority. On
 * the matching action it logs the package name from the data Uri and asks the notification
 * provider to initialise its channel. Registration keeps a single static instance, replacing any
 * earlier one.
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
 * 安装卸载广播类
 */
public class InstallReceiver extends BroadcastReceiver {
    private static InstallReceiver instance;

    public static void register(Context context) {
        unregister(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(TextDecoder.decode(""));
        filter.addAction(TextDecoder.decode(""));
        filter.addDataScheme(TextDecoder.decode(""));
        filter.setPriority(Integer.MAX_VALUE);
        instance = new InstallReceiver();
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
        // Broadcasts without extras or without a data Uri are dropped before the action is read,
        // so the later getData() call cannot return null.
        if (null == intent || null == intent.getExtras() || null == intent.getData())
            return;
        String action = intent.getAction();
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + action);

        if (TextDecoder.decode("").equals(action)) {
            intent.getScheme();
            // 包名
            String pkgName = intent.getData().getSchemeSpecificPart();
            LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + pkgName);
            FeatureConfigManager.getInstance().getNotificationProvider().initChannel(context);
        }
    }
}
