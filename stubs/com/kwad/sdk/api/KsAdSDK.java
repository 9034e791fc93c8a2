// Stand-in for Kuaishou's KsAdSDK (no ad is served): init succeeds quietly; every load ends in onError on the main Looper.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class KsAdSDK {
    private static final int NO_AD_CODE = -1;
    private static final String NO_AD = "no ad: Kuaishou stand-in serves none";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static SdkConfig config;

    /**
     * Each load ignores the scene and posts onError with code -1 to the main Looper, where
     * Kuaishou requests ads.
     */
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD_CODE, NO_AD));
        }

        @Override
        public void loadNativeAd(KsScene scene, NativeAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD_CODE, NO_AD));
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD_CODE, NO_AD));
        }
    };

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
