// Stand-in for Pangle's TTAdSdk (no ad is served): every load ends in the listener's onError, posted to the main Looper; no bidding token.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    static final int NO_AD_CODE = -1;
    static final String NO_AD_MESSAGE = "no ad: Pangle stand-in serves none";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Each load ignores the slot and posts onError with code -1 to the main Looper, where Pangle
     * requests an ad.
     */
    private static final TTAdNative AD_NATIVE = new TTAdNative() {
        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }

        @Override
        public void loadInteractionAd(AdSlot adSlot, InteractionAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD_CODE, NO_AD_MESSAGE));
        }
    };

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return AD_NATIVE;
        }

        @Override
        public String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
            return null;
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
