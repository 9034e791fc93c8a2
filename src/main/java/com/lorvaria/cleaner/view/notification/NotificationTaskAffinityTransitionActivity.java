/*
 * A short-lived activity that a notification click passes through. When the intent carries show
 * type 1, it sets the notification switch and flashlight state from the view's refreshing state,
 * requests a refresh and reports a click. If the extra is missing it defaults to -1, so the
 * activity only finishes.
 */
package com.lorvaria.cleaner.view.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.SensorsEventTracker;
import unnamed.NotificationSwitch;
import unnamed.TextDecoder;

/**
 * 处理通知点击后立即关闭的中转activity
 */
public class NotificationTaskAffinityTransitionActivity extends Activity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int showType = getIntent().getIntExtra(TextDecoder.decode(""), -1);
        if (showType == 1) {
            NotificationViewNew notificationView = NewNotificationManager.getInstance().getNotificationView();
            if (notificationView.isRefreshing()) {
                NotificationSwitch.setEnabled(false);
            }else {
                NotificationSwitch.setEnabled(true);
            }
            notificationView.setFlashlightState(!notificationView.isRefreshing());
            // Unlike the receiver's action 1 branch, the refresh here is requested without
            // checking the push config.
            NewNotificationManager.getInstance().refreshIfNeeded();
            SensorsEventTracker.trackNotificationClick(TextDecoder.decode(""), TextDecoder.decode(""));
        }
        // The activity finishes in onCreate in every case, so it never shows its own content.
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
