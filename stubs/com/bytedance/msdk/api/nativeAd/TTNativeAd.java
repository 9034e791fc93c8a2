// Stand-in for GroMore's TTNativeAd: a loaded native ad (the stand-in never loads one).
package com.bytedance.msdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {
    boolean isExpressAd();

    int getAdImageMode();

    void render();

    View getExpressView();

    void setTTNativeAdListener(TTNativeAdListener listener);

    int getAdNetworkPlatformId();

    String getAdNetworkRitId();

    String getTitle();

    String getDescription();

    String getSource();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageList();

    int getInteractionType();

    void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder binder);

    void destroy();
}
