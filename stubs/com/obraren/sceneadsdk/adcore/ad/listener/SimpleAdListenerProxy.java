// Stand-in for the ad SDK's SimpleAdListenerProxy: forwards every ad callback to the source listener and to an extra one.
package com.obraren.sceneadsdk.adcore.ad.listener;

import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

public class SimpleAdListenerProxy extends SimpleAdListener implements IAdListenerProxy {
    private final IAdListener source;
    private final IAdListener extra;

    public SimpleAdListenerProxy(IAdListener source, IAdListener extra) {
        this.source = source;
        this.extra = extra;
    }

    @Override
    public IAdListener getSourceListener() {
        return source;
    }

    @Override
    public void onAdLoaded() {
        if (source != null) source.onAdLoaded();
        if (extra != null) extra.onAdLoaded();
    }

    @Override
    public void onAdFailed(String msg) {
        if (source != null) source.onAdFailed(msg);
        if (extra != null) extra.onAdFailed(msg);
    }

    @Override
    public void onAdClicked() {
        if (source != null) source.onAdClicked();
        if (extra != null) extra.onAdClicked();
    }

    @Override
    public void onAdShowed() {
        if (source != null) source.onAdShowed();
        if (extra != null) extra.onAdShowed();
    }

    @Override
    public void onAdShowFailed() {
        if (source != null) source.onAdShowFailed();
        if (extra != null) extra.onAdShowFailed();
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        if (source instanceof IAdListener2) ((IAdListener2) source).onAdShowFailed(errorInfo);
        if (extra instanceof IAdListener2) ((IAdListener2) extra).onAdShowFailed(errorInfo);
    }

    @Override
    public void onAdClosed() {
        if (source != null) source.onAdClosed();
        if (extra != null) extra.onAdClosed();
    }

    @Override
    public void onVideoFinish() {
        if (source != null) source.onVideoFinish();
        if (extra != null) extra.onVideoFinish();
    }

    @Override
    public void onRewardFinish() {
        if (source != null) source.onRewardFinish();
        if (extra != null) extra.onRewardFinish();
    }

    @Override
    public void onSkippedVideo() {
        if (source != null) source.onSkippedVideo();
        if (extra != null) extra.onSkippedVideo();
    }

    @Override
    public void onStimulateSuccess() {
        if (source != null) source.onStimulateSuccess();
        if (extra != null) extra.onStimulateSuccess();
    }
}
