// Stand-in for the ad SDK's VideoAdFloatController: the tip floated over a video ad (no video ad plays here, so it only keeps the text).
package com.obraren.sceneadsdk.adcore.ad.controller;

import android.content.Context;

public final class VideoAdFloatController {
    private static VideoAdFloatController instance;
    private String tip;

    public static synchronized VideoAdFloatController getIns(Context context) {
        if (instance == null) instance = new VideoAdFloatController();
        return instance;
    }

    public void showTip(String tip) {
        this.tip = tip;
    }

    public void hideTip() {
        tip = null;
    }
}
