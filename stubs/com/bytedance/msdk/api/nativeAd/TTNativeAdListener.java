// Stand-in for GroMore's TTNativeAdListener: show and click of a native ad.
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAdListener {
    void onAdShow();

    void onAdClick();
}
