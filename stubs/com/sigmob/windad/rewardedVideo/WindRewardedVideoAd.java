// Stand-in for Sigmob's WindRewardedVideoAd (no ad is served): loadAd() ends in onVideoAdLoadError on the main Looper; never ready.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class WindRewardedVideoAd {
    private final WindRewardAdRequest request;
    private WindRewardedVideoAdListener listener;

    public WindRewardedVideoAd(Activity activity, WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onVideoAdLoadError(WindAdError.NO_AD, request.getPlacementId());
        });
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Does nothing, whereas Sigmob's show plays the loaded reward video.
     */
    public void show(Activity activity, HashMap<String, String> options) {
    }
}
