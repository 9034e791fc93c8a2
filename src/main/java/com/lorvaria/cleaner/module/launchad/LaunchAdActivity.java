/*
 * A launch screen that shows a startup ad through StartupView and closes itself when the view
 * calls finishAd. onCreate injects router arguments, makes the system bars transparent, sets the
 * layout, records page events, wires the finish callback and then starts the ad. Back presses are
 * ignored, so the ad ends only through the callback. BackgroundStateManager is enabled in onResume
 * and disabled in onStop.
 */
package com.lorvaria.cleaner.module.launchad;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.cleaner.R;

import unnamed.ActivityTracker;
import unnamed.BackgroundStateManager;
import unnamed.PageEventTracker;
import unnamed.FinishCallback;
import unnamed.LogHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import unnamed.TextDecoder;
import unnamed.BehaviorCounter;

@Route(path = "/launch/LaunchAdActivity")
public class LaunchAdActivity extends AppCompatActivity implements FinishCallback {
    public StartupView mStartupView;
    @Autowired(name = "BACK_INDEX_FROM_HOT_TYPE")
    public boolean back_index_from_hot_type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注入路由参数
        ARouter.getInstance().inject(this);
        //透明状态栏、导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the window draws the bar backgrounds itself with a transparent
            // status bar color; older versions only get the translucent status flag.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            //透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_launch_ad);
        LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode(""));
        PageEventTracker.trackEvent(TextDecoder.decode(""));
        mStartupView = findViewById(R.id.startupview);
        // The callback is set before loading starts, so a finish during loading already reaches
        // this activity.
        mStartupView.setFinishCallback(this);
        mStartupView.loadAdAndShow();
        BehaviorCounter.setLaunchState(true);
    }

    /**
     * The empty body keeps the back key from closing the launch screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        // Enabled before super.onResume; the matching disable is in onStop.
        BackgroundStateManager.getInstance().setEnabled(true);
        super.onResume();
        ActivityTracker.onActivityResumed(this);
    }

    @Override
    public void onStop() {
        BackgroundStateManager.getInstance().setEnabled(false);
        super.onStop();
    }

    @Override
    public void finishAd() {
        // Called by StartupView when the ad is done; closing the activity is the only action.
        finish();
    }
}
