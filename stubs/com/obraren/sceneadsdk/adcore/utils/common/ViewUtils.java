// Stand-in for the ad SDK's ViewUtils: hide a view, or detach it from its parent.
package com.obraren.sceneadsdk.adcore.utils.common;

import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils {
    public static void hide(View view) {
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void removeParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
