// Stand-in for GDT's RewardVideoAD (no ad is served): loadAD() ends in onError on the main Looper; showAD() shows nothing.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.listener = listener;
    }

    /**
     * Ignored here, unlike GDT, which passes the user id and custom data on to the reward
     * callback.
     */
    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new AdError(AdError.NO_AD_CODE, AdError.NO_AD)));
    }

    public void showAD() {
    }

    /**
     * Always false here; GDT reports whether this ad was shown.
     */
    public boolean hasShown() {
        return false;
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
