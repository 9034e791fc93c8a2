// Stand-in for the ad SDK's INativeAdRender: the views a native ad is drawn into.
package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;

public interface INativeAdRender {
    <T extends ViewGroup> T getAdContainer();

    int getAdContainerLayout();

    Context getContext();

    ViewGroup getBannerContainer();

    TextView getAdTitleTV();

    TextView getDesTV();

    TextView getBtnTV();

    ImageView getIconIV();

    ImageView getBannerIV();

    ImageView getAdTagIV();

    View getCloseBtn();

    View getClickView();

    void setDisplayMarquee(boolean displayMarquee);

    void setEnableDownloadGuide(boolean enableDownloadGuide);

    void setWrapHeight(boolean wrapHeight);

    void setNativeDate(NativeAd<?> nativeAd);
}
