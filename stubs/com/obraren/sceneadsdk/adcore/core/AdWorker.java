// Stand-in for the ad SDK's AdWorker (no ad is served): load() ends in the listener's onAdFailed, posted to the main Looper after a network-like delay; show() shows nothing.
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class AdWorker {
    public static final String NO_AD = "no ad: the ad SDK is a stand-in that serves none";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private IAdListener listener;
    private boolean destroyed;
    private final StringBuilder debugMessage = new StringBuilder();

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        if (destroyed) return;
        LogUtils.logi(null, "AdWorker " + getPosition() + ": " + NO_AD);
        MAIN.postDelayed(() -> {
            if (!destroyed && listener != null) listener.onAdFailed(NO_AD);
        }, 500);
    }

    public void show(Activity activity) {
        LogUtils.logi(null, "AdWorker " + getPosition() + ": nothing loaded, nothing shown");
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public IAdListener getADListener() {
        return listener;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public String getPosition() {
        return request == null ? null : request.getSceneAdId();
    }

    public Object getAdInfo() {
        return null;
    }

    public boolean isNormalMode() {
        return true;
    }

    public boolean isCacheMode() {
        return false;
    }

    public boolean isPushCacheMode() {
        return false;
    }

    public boolean isFillHighEcpmMode() {
        return false;
    }

    public boolean isFillHighEcpmPoolMode() {
        return false;
    }

    public boolean isFillVAdPosIdCacheMode() {
        return false;
    }

    public boolean isLoadVAdPosIdHostRequest() {
        return false;
    }

    public boolean isVAdPosIdRequestMode() {
        return false;
    }

    public Double getLowestEcmp() {
        return null;
    }

    public void appendDebugMessage(String message) {
        debugMessage.append(message).append('\n');
    }
}
