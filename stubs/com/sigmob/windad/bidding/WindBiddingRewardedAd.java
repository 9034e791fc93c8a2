// Stand-in for Sigmob's WindBiddingRewardedAd (no ad is served): loadAd(token) ends in onVideoAdLoadError on the main Looper.
package com.sigmob.windad.bidding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.HashMap;

public class WindBiddingRewardedAd {
    private final WindRewardAdRequest request;
    private WindRewardedVideoAdListener listener;

    public WindBiddingRewardedAd(Activity activity, WindRewardAdRequest request) {
        this.request = request;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The bid token is ignored here, unlike Sigmob, which loads the ad the bid won.
     */
    public void loadAd(String bidToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onVideoAdLoadError(WindAdError.NO_AD, request.getPlacementId());
        });
    }

    /**
     * Always false here, so a caller that checks readiness never reaches show.
     */
    public boolean isReady() {
        return false;
    }

    public void show(Activity activity, HashMap<String, String> options) {
    }
}
