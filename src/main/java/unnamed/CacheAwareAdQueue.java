/*
 * Adapts an ad-loading sequence controller to cache-backed ad positions. The constructor builds a
 * log prefix from the config's cache mode, ad type, scene and code id. The overrides send loaders
 * through a store under key: loaders that cannot cache never reach the parent's cache list, and
 * preloading is off. Each loaded ad is stored before the parent is notified, so getSucceededLoader
 * can fall back to that store once loaded is set.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class CacheAwareAdQueue extends AdSequenceController {

    public CacheAwareAdQueue(AdWorkerInfo adWorkerInfo) {
        super(adWorkerInfo);

        String prefix = TextDecoder.decode("");
        String tag;

        // Modes are tested in this order, so the first match sets the tag; only the high-eCPM pool
        // mode also replaces the prefix.
        if (adConfig.isPushCacheMode()) {

            tag = TextDecoder.decode("");

        } else if (adConfig.isFillHighEcpmMode()) {

            tag = TextDecoder.decode("");

        } else if (adConfig.isFillVAdPosIdCacheMode()) {

            tag = TextDecoder.decode("");

        } else if (adConfig.isFillHighEcpmPoolMode()) {

            tag = TextDecoder.decode("");

            prefix = TextDecoder.decode("");

        } else {

            tag = "";

        }

        logPrefix = prefix + TextDecoder.decode("") + adType + TextDecoder.decode("") + adWorkerInfo.getScene() + TextDecoder.decode("") + codeId + TextDecoder.decode("") + tag + TextDecoder.decode("");
    }

    @Override
    public void onPageStart(Activity activity, int sceneId) {

    }

    @Override
    public void addCacheLoader(AdLoader loader) {
        if (!loader.isSupportCache()) {
            LogUtils.logi(TAG, logPrefix + loader + TextDecoder.decode(""));
            return;
        }

        super.addCacheLoader(loader);
    }

    @Override
    public boolean isPreloadable() {
        return false;
    }

    @Override
    public AdLoader getSucceededLoader() {
        AdLoader loader = super.getSucceededLoader();
        if (loader == null && loaded) {
            loader = pollLoader(key);
        }
        return loader;
    }

    @Override
    public void notifyAdLoaded(AdLoader loader) {
        // Without observers the loader is only stored; with observers they are updated first, then
        // the loader is stored and dispatched.
        if (observers == null) {
            putLoader(key, loader);

        } else {
            updateObservers(loader, false);
            putLoader(key, loader);
            dispatchLoader(loader);
        }

        super.notifyAdLoaded(loader);
    }
}
