// Stand-in for the ad SDK's PxUtils: dp to px with the screen density.
package com.obraren.sceneadsdk.utils;

import android.content.res.Resources;

public final class PxUtils {
    public static int dip2px(float dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
