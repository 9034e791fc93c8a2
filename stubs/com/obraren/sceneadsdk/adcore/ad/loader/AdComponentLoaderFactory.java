// Stand-in for the ad SDK's AdComponentLoaderFactory: finds an ad network module's Source class by its type name, and the AdLoaderGenerator beside a source's class.
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.Locale;

public final class AdComponentLoaderFactory {

    private static Object newModuleClass(String sourceType, String suffix) {
        if (TextUtils.isEmpty(sourceType)) return null;
        String name = sourceType.substring(0, 1).toUpperCase(Locale.ROOT) + sourceType.substring(1).toLowerCase(Locale.ROOT);
        return newClass("com.obraren.sceneadsdk." + sourceType.toLowerCase(Locale.ROOT) + "core." + name + suffix);
    }

    private static Object newClass(String name) {
        try {
            return Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    public static AdSource tryCreateAdSource(String sourceType) {
        Object source = newModuleClass(sourceType, "Source");
        return source instanceof AdSource ? (AdSource) source : null;
    }

    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String tag) {
        Object generator = source == null ? null : newClass(source.getClass().getName().replaceFirst("Source$", "AdLoaderGenerator"));
        if (!(generator instanceof IAdComponentLoaderGenerator)) return null;
        return ((IAdComponentLoaderGenerator) generator).createLoader(context, source, item, listener, params, tag);
    }
}
