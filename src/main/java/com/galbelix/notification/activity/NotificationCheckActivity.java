package com.galbelix.notification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.FeatureActivity;

public class NotificationCheckActivity extends FeatureActivity {
    private static final String EXTRA_ID = "notification_id";
    private static final String EXTRA_TYPE = "notification_type";
    private static final String EXTRA_VALUE = "notification_value";

    public static void startActivity(Context context, int notificationId, int type) {
        startActivity(context, notificationId, type, null);
    }

    public static void startActivity(Context context, int notificationId, int type, String value) {
        Intent intent = new Intent(context, NotificationCheckActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ID, notificationId);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_VALUE, value);
        context.startActivity(intent);
    }

    @Override
    protected int titleRes() {
        return R.string.notification_check_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String value = getIntent().getStringExtra(EXTRA_VALUE);
        tvStatus.setText(value == null ? "" : value);
    }
}
