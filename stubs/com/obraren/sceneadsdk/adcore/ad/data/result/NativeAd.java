// Stand-in for the ad SDK's NativeAd: one network's native ad (its object, image list, listener) as a render sees it.
package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAd<T> {
    private static final int RENDER_TAG_KEY = 0x7eadf001;

    protected T mNativeAdObj;
    protected List<String> mImageUrlList = new ArrayList<>();
    private IAdListener adListener;

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        this.mNativeAdObj = nativeAdObj;
        this.adListener = adListener;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getSource();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract String getBtnText();

    public abstract boolean isIsApp();

    public abstract int getAdTag();

    public abstract View getAdvancedView();

    public abstract String getSourceType();

    public abstract void doRegister(@NonNull ViewGroup container, @NonNull View clickView);

    public abstract void unRegisterView();

    public void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        if (!clickViews.isEmpty()) doRegister(container, clickViews.get(0));
    }

    public String getAdTagUrl() {
        return null;
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    public void notifyAdShow() {
        if (adListener != null) adListener.onAdShowed();
    }

    public void notifyAdClick() {
        if (adListener != null) adListener.onAdClicked();
    }

    public int getRenderTagKey() {
        return RENDER_TAG_KEY;
    }

    public ViewGroup getAdTagVG(View adContainer) {
        return null;
    }
}
