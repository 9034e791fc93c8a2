// Stand-in for GroMore's TTSplashAdListener: what happens while a splash ad shows.
package com.bytedance.msdk.api.splash;

public interface TTSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdSkip();

    void onAdDismiss();
}
