// Stand-in for Klevin's SplashAd (no ad is served): load() ends in onAdLoadError on the main Looper.
package com.tencent.klevin.ads.ad;

import android.os.Handler;
import android.os.Looper;

public abstract class SplashAd {

    public static void load(SplashAdRequest request, SplashAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onAdLoadError(-1, "no ad for " + request.getPosId() + ": Klevin stand-in serves none"));
    }

    public abstract void setListener(SplashAdListener listener);

    public abstract void show();

    public interface SplashAdLoadListener {
        void onAdLoaded(SplashAd ad);

        void onAdLoadError(int code, String message);

        void onTimeOut();
    }

    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdSkip();

        void onAdClosed();

        void onAdError(int code, String message);
    }
}
