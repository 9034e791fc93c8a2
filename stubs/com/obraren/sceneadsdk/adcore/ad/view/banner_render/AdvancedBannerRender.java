// Stand-in for the ad SDK's AdvancedBannerRender: puts a native ad's own view (video or image) into the banner container.
package com.obraren.sceneadsdk.adcore.ad.view.banner_render;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

public class AdvancedBannerRender {
    private final ViewGroup container;

    public AdvancedBannerRender(ViewGroup container) {
        this.container = container;
    }

    public void render(NativeAd<?> nativeAd) {
        View view = nativeAd.getAdvancedView();
        if (container == null || view == null) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.removeAllViews();
        container.addView(view);
    }
}
