// Stand-in for the ad SDK's ToastUtils: plain android.widget.Toast, one toast at a time for showSingleToast.
package com.obraren.sceneadsdk.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private static Toast singleToast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static void showSingleToast(Context context, String text) {
        if (context == null) return;
        if (singleToast != null) singleToast.cancel();
        singleToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        singleToast.show();
    }
}
