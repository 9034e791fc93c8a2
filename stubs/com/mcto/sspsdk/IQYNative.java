// Stand-in for iQiyi's IQYNative: loads banner, roll, splash and reward ads into listeners.
package com.mcto.sspsdk;

public interface IQYNative {
    void loadBannerAd(QyAdSlot slot, BannerAdListener listener);

    void loadRollAd(QyAdSlot slot, RollAdListener listener);

    void loadSplashAd(QyAdSlot slot, SplashAdListener listener);

    void loadRewardVideoAd(QyAdSlot slot, RewardVideoAdListener listener);

    interface BannerAdListener {
        void onError(int code);

        void onBannerAdLoad(IQyBanner banner);
    }

    interface RollAdListener {
        void onError(int code);

        void onRollAdLoad(IQyRoll roll);
    }

    interface SplashAdListener {
        void onError(int code);

        void onTimeout();

        void onSplashAdLoad(IQySplash splash);
    }

    interface RewardVideoAdListener {
        void onError(int code);

        void onRewardVideoAdLoad(IQyRewardVideoAd ad);
    }
}
