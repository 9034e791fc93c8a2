/*
 * Builds the loader for the Umeng ad source and delegates construction to UmengAdLoaderFactory.
 * createLoader logs the incoming source type and ad type, using fallbacks when the source or
 * position item is null. It returns null, with an error log, when the source type does not match
 * the decoded type. Otherwise it returns the factory's result, logging the loader class or, for a
 * null result, the ad type.
 */
package com.obraren.sceneadsdk.umengcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.TextDecoder;
import unnamed.UmengAdLoaderFactory;

/**
 * 友盟组件广告生成器
 */
@Keep
public class UmengAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        // Empty fallback so that a missing source still reaches the comparison below instead of
        // dereferencing null.
        String sourceString = "";
        if (source != null) {
            sourceString = source.getSourceType();
        }

        // -1 is used only for logging; the factory receives positionConfigItem unchanged, even
        // when it is null.
        int adTypeInt = -1;
        if (positionConfigItem != null) {
            adTypeInt = positionConfigItem.getAdType();
        }

        String log_tag = TextDecoder.decode("") + tag;
        LogUtils.logi(log_tag, TextDecoder.decode("") + sourceString + TextDecoder.decode("") + adTypeInt);


        // The comparison ignores case; any other source type stops here and the factory is never
        // called.
        if (!sourceString.equalsIgnoreCase(TextDecoder.decode(""))) {
            LogUtils.loge(log_tag, TextDecoder.decode("") + sourceString + TextDecoder.decode(""));
            return null;
        }

        // Null means the factory built no loader for this ad type; it is logged as a warning and
        // still returned.
        AdLoader loader = UmengAdLoaderFactory.createLoader(context, source, positionConfigItem, adListener, adWorkerParams, tag);
        if (loader != null) {
            LogUtils.logi(log_tag, TextDecoder.decode("") +
                    loader.getClass().getSimpleName());
        } else {
            LogUtils.logw(log_tag, TextDecoder.decode("") + adTypeInt + TextDecoder.decode(""));
        }

        return loader;
    }
}
