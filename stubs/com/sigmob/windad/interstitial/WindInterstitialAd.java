// Stand-in for Sigmob's WindInterstitialAd (no ad is served): loadAd() ends in onInterstitialAdLoadError on the main Looper; never ready.
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindInterstitialAd {
    private final WindInterstitialAdRequest request;
    private WindInterstitialAdListener listener;

    public WindInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInterstitialAdLoadError(WindAdError.NO_AD, request.getPlacementId());
        });
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Does nothing, whereas Sigmob's show plays the loaded interstitial.
     */
    public void show(Activity activity, HashMap<String, String> options) {
    }
}
