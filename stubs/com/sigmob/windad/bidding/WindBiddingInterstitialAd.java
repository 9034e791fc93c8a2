// Stand-in for Sigmob's WindBiddingInterstitialAd (no ad is served): loadAd(token) ends in onInterstitialAdLoadError on the main Looper.
package com.sigmob.windad.bidding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

import java.util.HashMap;

public class WindBiddingInterstitialAd {
    private final WindInterstitialAdRequest request;
    private WindInterstitialAdListener listener;

    public WindBiddingInterstitialAd(Activity activity, WindInterstitialAdRequest request) {
        this.request = request;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The bid token is ignored here, unlike Sigmob, which loads the ad the bid won.
     */
    public void loadAd(String bidToken) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onInterstitialAdLoadError(WindAdError.NO_AD, request.getPlacementId());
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
