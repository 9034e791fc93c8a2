// Stand-in for Mintegral's MBNativeAdvancedHandler (no ad is served): load() ends in onLoadFailed on the main Looper; never ready.
package com.mbridge.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class MBNativeAdvancedHandler {
    private final MBridgeIds ids;
    private NativeAdvancedAdListener listener;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setNativeViewSize(int width, int height) {
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
    }

    public void setPlayMuteState(int state) {
    }

    public void autoLoopPlay(int mode) {
    }

    public void setAdListener(NativeAdvancedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores every setting and posts onLoadFailed to the main Looper, skipped after release();
     * Mintegral requests an ad here.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onLoadFailed(ids, "no ad: Mintegral stand-in serves none");
        });
    }

    public boolean isReady() {
        return false;
    }

    public ViewGroup getAdViewGroup() {
        return null;
    }

    public void onResume() {
    }

    public void release() {
        listener = null;
    }
}
