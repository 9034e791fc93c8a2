/*
 * Shows a screen whose text comes from an Intent extra. The static startActivity helpers build
 * that Intent, and onCreate reads the text back from it.
 */
package com.galbelix.notification.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galbelix.notification.R;

public class NotificationCheckActivity extends Activity {
    public static final String EXTRA_ID = "notification_id";
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_TEXT = "text";

    public static void startActivity(Context context, int id, int code) {
        startActivity(context, id, code, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service or receiver, start
     * this screen. The four-argument form puts id, code and text as extras.
     */
    public static void startActivity(Context context, int id, int code, String text) {
        Intent intent = new Intent(context, NotificationCheckActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_CODE, code);
        // A null text, as the three-argument overload passes, makes getStringExtra return null,
        // and the TextView then shows no text.
        intent.putExtra(EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_check);
        ((TextView) findViewById(R.id.tv_check_text)).setText(getIntent().getStringExtra(EXTRA_TEXT));
    }
}
