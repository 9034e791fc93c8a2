/*
 * Start screen that hosts StartupView, loads and shows its ad, then moves to MainActivity when the
 * view reports it is finished.
 */
package com.lorvaria.cleaner.launch;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.launchad.StartupView;

import unnamed.FinishCallback;

public class CleanerADStartActivity extends AppCompatActivity implements FinishCallback {
    /**
     * Static and shared across the process: true from this activity's onCreate until its
     * onDestroy.
     */
    public static boolean isPullUpStarScreenAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPullUpStarScreenAd = true;
        setContentView(R.layout.activity_launch_ad);
        StartupView startupView = findViewById(R.id.startupview);
        // The callback is set before loadAdAndShow, so StartupView can report completion however
        // early it finishes.
        startupView.setFinishCallback(this);
        startupView.loadAdAndShow();
    }

    @Override
    public void finishAd() {
        // Finishing after starting MainActivity removes this screen from the back stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        isPullUpStarScreenAd = false;
        super.onDestroy();
    }
}
