// Stand-in for iQiyi's QyClient (no ad is served): its loaders end in the listener's onError, posted to the main Looper.
package com.mcto.sspsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class QyClient {
    private static final int NO_AD_CODE = -1;
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Every load here posts onError(-1) to the main thread; iQiyi's real client can instead
     * deliver a loaded ad.
     */
    private final IQYNative adNative = new IQYNative() {
        @Override
        public void loadBannerAd(QyAdSlot slot, BannerAdListener listener) {
            main.post(() -> listener.onError(NO_AD_CODE));
        }

        @Override
        public void loadRollAd(QyAdSlot slot, RollAdListener listener) {
            main.post(() -> listener.onError(NO_AD_CODE));
        }

        @Override
        public void loadSplashAd(QyAdSlot slot, SplashAdListener listener) {
            main.post(() -> listener.onError(NO_AD_CODE));
        }

        @Override
        public void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener) {
            main.post(() -> listener.onError(NO_AD_CODE));
        }
    };

    public IQYNative createAdNative(Context context) {
        return adNative;
    }
}
