/*
 * Base screen for feature pages. It sets the shared layout, uses titleRes for both the window
 * title and the header, and binds the status, list and action views for subclasses.
 */
package com.lorvaria.cleaner.module.home;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.cleaner.R;

public abstract class FeatureActivity extends AppCompatActivity {
    protected TextView tvStatus;
    protected TextView tvList;
    protected Button btAction;

    /**
     * Called from inside onCreate, so it must not depend on fields that a subclass sets after
     * calling super.onCreate.
     */
    protected abstract int titleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature);
        setTitle(titleRes());
        ((TextView) findViewById(R.id.tv_feature_title)).setText(titleRes());
        // These fields are null until super.onCreate returns, so subclasses use them only after
        // that call.
        tvStatus = findViewById(R.id.tv_feature_status);
        tvList = findViewById(R.id.tv_feature_list);
        btAction = findViewById(R.id.bt_feature_action);
    }
}
