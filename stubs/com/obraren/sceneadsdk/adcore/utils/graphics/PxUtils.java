// Stand-in for the ad SDK's graphics PxUtils: dp/px conversion with the screen density.
package com.obraren.sceneadsdk.adcore.utils.graphics;

import android.content.res.Resources;

public final class PxUtils {
    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
