/*
 * Drives a timed interstitial-style ad and wallpaper tracking for an Activity. tryShowAd checks
 * three global ad switches and the intervals from the remote config, then lazily builds one
 * AdWorker and loads it. The load callback shows the ad only while the presenter is not paused. It
 * also saves the show time to MMKV, so the interval holds across restarts. pause and resume toggle
 * that flag, and destroy releases the worker.
 */
package com.lorvaria.cleaner.module.home.index.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import unnamed.ContextGuard;
import unnamed.SensorsEventTracker;
import unnamed.IPresenter;
import unnamed.MmkvPrefsHelper;
import unnamed.TextDecoder;
import unnamed.WallpaperUtils;

public class HomePresenter implements IPresenter {

    /**
     * onActivityResult compares the incoming code against this value, so whoever launches the
     * wallpaper flow must pass the same number.
     */
    public static final int requestCode = 1001;
    private Activity activity;
    private AdWorker adWorker;
    private boolean paused;
    /**
     * Read from preferences in the constructor, defaulting to 0, so on first run the show-interval
     * check in tryShowAd always passes.
     */
    private long lastShownTime;

    public HomePresenter(Activity activity) {
        this.activity = activity;
        lastShownTime = MmkvPrefsHelper.getLong(activity, TextDecoder.decode(""), 0L);
    }

    /**
     * Returns true if any one of the three ContextGuard checks is false. All three must be on for
     * an ad.
     */
    private boolean shouldSkipAd() {
        return !ContextGuard.isAdSwitchOn() || !ContextGuard.isAdAllowed() || !ContextGuard.isAdAvailable();
    }

    /**
     * The worker is created only on the first call and reused after that. Every call triggers a
     * new load, and the listener fires show once loading finishes.
     */
    private void loadAd(int positionId) {
        if (adWorker == null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(null);
            SceneAdRequest request = new SceneAdRequest(String.valueOf(positionId));
            adWorker = new AdWorker(activity, request, params, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    // Read at callback time, not at load time. An ad that finishes loading while
                    // the presenter is paused is never shown, and lastShownTime stays unchanged.
                    if (!paused) {
                        adWorker.show(activity);
                        lastShownTime = System.currentTimeMillis();
                        MmkvPrefsHelper.putLong(activity, TextDecoder.decode(""), lastShownTime);
                    }
                }
            });
        }
        adWorker.load();
    }

    public void tryShowAd() {
        if (shouldSkipAd()) {
            return;
        }
        // [0]: ad position id, [1] and [2]: minimum intervals in seconds
        int[] adConfig = CommonSettingConfig.getInstance().getHomeAdConfig();
        if (adConfig == null) {
            return;
        }
        // Skips if the app has run for less than adConfig[2] seconds. For example, adConfig[2] =
        // 30 gives 30000 ms, so 20000 ms since start returns early.
        boolean b = ((adConfig[2] * 1000) > (System.currentTimeMillis() - ContextGuard.getStartTime()));
        if (b) {
            return;
        }
        // Enforces the gap between shows. With adConfig[1] = 60 and the last show 45 s ago, 60000
        // > 45000, so nothing loads.
        boolean b2 = ((adConfig[1] * 1000) > (System.currentTimeMillis() - lastShownTime));
        if (b2) {
            return;
        }
        loadAd(adConfig[0]);
    }

    @Override
    public void destroy() {
        // Clears the activity reference and destroys the worker, so a later tryShowAd builds a
        // fresh worker.
        this.activity = null;
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }

    @Override
    public void onActivityResult(int requestCodez, int resultCode, @Nullable Intent data) {
        // Always sends one tracking event for this request code. It sends a second only when
        // WallpaperUtils reports the reset wallpaper as set.
        if (requestCodez == requestCode) {
            SensorsEventTracker.wallpaperName(TextDecoder.decode(""), TextDecoder.decode(""));
            if (WallpaperUtils.isResetWallpaperSet(activity)) {
                SensorsEventTracker.wallpaperName(TextDecoder.decode(""), TextDecoder.decode(""));
            }
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    public void onStart() {
    }
}
