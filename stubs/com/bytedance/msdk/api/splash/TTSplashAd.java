// Stand-in for GroMore's TTSplashAd (no ad is served): a load ends in onSplashAdLoadFail on the main Looper; show shows nothing.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTSplashAd {
    private final String adUnitId;
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the slot and timeoutMillis and always posts onSplashAdLoadFail to the main Looper,
     * where GroMore requests a splash ad.
     */
    public void loadAd(AdSlot adSlot, TTSplashAdLoadCallback callback, int timeoutMillis) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSplashAdLoadFail(new AdError(-1, AdError.NO_AD)));
    }

    public void showAd(ViewGroup container) {
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        listener = null;
    }
}
