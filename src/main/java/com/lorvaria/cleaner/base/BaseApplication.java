/*
 * Tracks when the main process moves between background and foreground by counting activities that
 * are started but not yet stopped, and lets `BackgroundStateManager` react to that. `onCreate`
 * registers the lifecycle callbacks only when the current process name equals the package name.
 * Created activities whose local class name contains one of several decoded name fragments, other
 * than `WechatAuth`, are pushed onto `ActivityStackManager`, and each resumed activity becomes its
 * current activity. `mCount` and `mLastStopTime` are shared between the start and stop callbacks.
 * A stop that brings the count to zero records the time and notifies the manager. A start that
 * brings it to one decides, from the activity's class name, whether the manager stays enabled or
 * is asked to check permissions and navigate.
 */
package com.lorvaria.cleaner.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.launch.CleanerADStartActivity;
import com.lorvaria.cleaner.module.home.permission.activity.GuideOpenActivity;
import com.lorvaria.cleaner.module.home.permission.activity.PermissionListActivity;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;

import unnamed.ActivityStackManager;
import unnamed.BackgroundStateManager;
import unnamed.StartupTracer;
import unnamed.TextDecoder;
import unnamed.WechatAuth;

public class BaseApplication extends MultiDexApplication {

    /**
     * Number of activities between onActivityStarted and onActivityStopped: zero means no activity
     * is visible, and a step from 0 to 1 means the app came to the foreground.
     */
    private int mCount;

    /**
     * Empty until onCreate fills it, and then compared with the package name to tell the main
     * process apart.
     */
    public String mCurProcessName = "";

    private long mStartTime = System.currentTimeMillis();
    /**
     * -1 means the app has not gone to the background since this process started; it is set when
     * mCount drops to zero.
     */
    private long mLastStopTime = -1;

    /**
     * 初始化Activity监听
     */
    private void initActivityMonitor() {
        // The tracer is started before the callbacks are registered; finish is called from
        // onActivityStarted on every start that does not return early, not only the first.
        StartupTracer tracer = StartupTracer.get(this);
        tracer.start();
        this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                String localClassName = activity.getLocalClassName();
                // Matching is by substring of the local class name against decoded fragments, so
                // any activity whose name contains a fragment is pushed.
                if (localClassName.contains(TextDecoder.decode(""))
                        || localClassName.contains(TextDecoder.decode(""))
                        || localClassName.contains(TextDecoder.decode(""))) {

                    String activityClassName = WechatAuth.class.getCanonicalName();
                    // WechatAuth is excluded only on exact equality between its canonical name and
                    // the local class name, even if it contains a fragment.
                    if (TextUtils.equals(activityClassName, localClassName)) {
                        return;
                    }

                    ActivityStackManager.getInstance().pushActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented before the check so the first visible start reads 1. Android starts
                // the new activity before stopping the old one: A started (1), B started (2), A
                // stopped (1), so moving between pages does not count as a background trip.
                mCount++;
                LogUtils.d(TextDecoder.decode(""), TextDecoder.decode("") + activity.getLocalClassName());
                if (mCount == 1) {
                    // 应用从后台回到前台
                    BackgroundStateManager.getInstance().setEnabled(true);
                    // Paired with setStopped(false) in onActivityStopped when the count reaches
                    // zero.
                    ActivityStackManager.getInstance().setStopped(true);

                    String className = activity.getLocalClassName();
                    // Foregrounding on any matching page, or on the permission list or guide page,
                    // disables the manager and returns before tracer.finish.
                    if (className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(TextDecoder.decode(""))
                            || className.contains(PermissionListActivity.class.getCanonicalName())
                            || className.contains(GuideOpenActivity.class.getCanonicalName())) {
                        BackgroundStateManager.getInstance().setEnabled(false);
                        return;
                    }
                    // This page disables the manager only while
                    // CleanerADStartActivity.isPullUpStarScreenAd is set; otherwise it falls
                    // through to the checks below.
                    if (className.contains(TextDecoder.decode(""))) {
                        if (CleanerADStartActivity.isPullUpStarScreenAd) {
                            BackgroundStateManager.getInstance().setEnabled(false);
                            return;
                        }
                    }

                    String timedPageClassName = TextDecoder.decode("");
                    if (className.contains(timedPageClassName)) {
                        mStartTime = System.currentTimeMillis();

                        // A pending active flag is used up here: it is cleared and the manager
                        // disabled, so the next return to this page takes the other branch.
                        if(BackgroundStateManager.getInstance().isActive()) {
                            BackgroundStateManager.getInstance().setActive(false);
                            BackgroundStateManager.getInstance().setEnabled(false);
                            return;
                        }else if (mLastStopTime != -1) {
                            BackgroundStateManager.getInstance().checkPermissionAndNavigate(activity);
                        }
                    }
                } else {
                    // A start while another activity is already started (count 2 or more) disables
                    // the manager.
                    BackgroundStateManager.getInstance().setEnabled(false);
                }

                tracer.finish();
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ActivityStackManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // When the last visible activity stops, the count returns to zero; only that
                // transition counts as going to the background.
                mCount--;
                if (mCount == 0) {
                    mLastStopTime = System.currentTimeMillis();
                    // Called on the move to the background, not on every pause; the activity
                    // passed is the last one to stop.
                    BackgroundStateManager.getInstance().onActivityPaused(activity);
                    ActivityStackManager.getInstance().setStopped(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Secondary processes of the app skip registration, so their counters stay unused.
        mCurProcessName = AppUtils.getCurProcessName(Utils.getApp());
        //如果是主进程
        if (this.getPackageName().equals(mCurProcessName)) {
            initActivityMonitor();
        }
    }
}
