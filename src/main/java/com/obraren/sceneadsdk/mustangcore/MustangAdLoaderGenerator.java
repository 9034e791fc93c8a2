/*
 * Builds the loader for an ad source whose type matches a decoded type string, and hands
 * construction to AdLoaderFactory. createLoader reads the source type and ad type, using defaults
 * when the source or item is null, and logs them. It returns null for any other source, and
 * otherwise logs whether the factory produced a loader.
 */
package com.obraren.sceneadsdk.mustangcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.AdLoaderFactory;
import unnamed.TextDecoder;

@Keep
public class MustangAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams adWorkerParams, String tag) {
        // Defaults to an empty string, so a null source still reaches the type check without
        // dereferencing null.
        String sourceString = "";
        if (source != null) {
            sourceString = source.getSourceType();
        }

        // -1 stands for a missing position item and only appears in the log lines; the factory
        // still receives the item itself.
        int adTypeInt = -1;
        if (item != null) {
            adTypeInt = item.getAdType();
        }

        String log_tag = TextDecoder.decode("") + tag;
        LogUtils.logi(log_tag, TextDecoder.decode("") + sourceString + TextDecoder.decode("") + adTypeInt);


        // Case-insensitive match against the decoded type; a mismatch is logged as an error and
        // returns null without calling the factory.
        if (!sourceString.equalsIgnoreCase(TextDecoder.decode(""))) {
            LogUtils.loge(log_tag, TextDecoder.decode("") + sourceString + TextDecoder.decode(""));
            return null;
        }

        // A null result from the factory is passed straight back to the caller, only logged as a
        // warning naming the ad type.
        AdLoader loader = AdLoaderFactory.createLoader(context, source, item, listener, adWorkerParams, tag);
        if (loader != null) {
            LogUtils.logi(log_tag, TextDecoder.decode("") +
                    loader.getClass().getSimpleName());
        } else {
            LogUtils.logw(log_tag, TextDecoder.decode("") + adTypeInt + TextDecoder.decode(""));
        }

        return loader;
    }
}
