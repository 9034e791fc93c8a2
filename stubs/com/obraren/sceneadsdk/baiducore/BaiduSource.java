// Stand-in for the ad SDK's Baidu module source (com.obraren.sceneadsdk.baiducore.BaiduSource), which the first commit lacks: the Baidu SDK stand-in needs no init, so the source is ready at once.
package com.obraren.sceneadsdk.baiducore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

@Keep
public class BaiduSource extends AdSource {

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return "baidu";
    }
}
