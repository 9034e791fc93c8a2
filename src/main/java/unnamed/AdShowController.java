/*
 * Wraps one bound AdLoader so it can be loaded and shown for an ad worker. Loading goes from
 * loadOnUiThread to loadCurrent on the UI thread, then through onCacheReady into handleLoaded,
 * which sets the shared adLoaded flag and notifies the listener; onLoadSucceed reaches
 * handleLoaded the same way. isReady and showAd read the loader through getSucceedLoader, which
 * yields nothing until adLoaded is set. When that loader is a cache, VAd or high-eCPM-pool loader
 * already flagged by isHasTransferShow, both methods swap in a loader from takeCachedLoader and
 * re-run themselves on it.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

/**
 * 组合一个加载器待展示
 */
public class AdShowController extends AdShowBase {

    /**
     * Gates getSucceedLoader; set by handleLoaded on a successful loader, cleared on a failed load
     * or when showAd finds nothing to show.
     */
    public boolean adLoaded;

    public AdShowController(AdWorkerInfo adWorkerInfo) {
        super(adWorkerInfo);
        // Suffix for the log prefix, picked by whether the config is in VAd position-id request
        // mode.
        String vad = TextDecoder.decode("");
        if (adConfig.isVAdPosIdRequestMode()) {
            vad = TextDecoder.decode("");
        }
        // Built once so every log line carries the scene tag, scene, ad type and mode suffix.
        this.logPrefix = TextDecoder.decode("") + sceneTag + TextDecoder.decode("") + adWorkerInfo.getScene() + TextDecoder.decode("") + adType + TextDecoder.decode("") + vad + TextDecoder.decode("");
    }

    /**
     * Use this rather than the bare constructor so the loader is bound before loadOnUiThread,
     * which dereferences currentLoader.
     */
    public static AdShowController create(AdWorkerInfo adWorkerInfo, AdLoader currentLoader) {
        AdShowController adShowController = new AdShowController(adWorkerInfo);
        adShowController.bindLoader(currentLoader);
        return adShowController;
    }

    private void handleLoaded(AdLoader adLoader) {
        // Once the controller is invalid, late load results are dropped without touching adLoaded
        // or the listener.
        if (isInvalid()) {
            return;
        }

        if (adLoader.loadSucceed) {
            // adLoaded is set before the listener runs, so it stays true even if onAdLoaded
            // throws.
            try {
                this.adLoaded = true;
                LogUtils.logi(TAG, logPrefix + TextDecoder.decode("") + adLoader.getIndex() + TextDecoder.decode("") + adLoader.getPositionId() + TextDecoder.decode("") + adLoader.getPositionId(), throwable);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } catch (Exception e) {
                // A throw from the listener is reported as a load failure on a worker thread after
                // a 6000 ms delay, with the exception class, message and each stack frame, and is
                // then rethrown to the caller; errors while building the report are swallowed.
                ThreadUtils.runInGlobalWorkThreadDelay(() -> {
                    try {
                        StringBuilder builder = new StringBuilder();
                        builder.append(TextDecoder.decode(""))
                                .append(e.getClass().getName()).append(e.getMessage());
                        for (StackTraceElement element : e.getStackTrace()) {
                            builder.append(TextDecoder.decode("")).append(element.toString());
                        }

                        adLoader.loadFailStat(builder.toString());

                    } catch (Exception ex) {
                    }
                }, 6000L);

                throw e;
            }
        } else {
            // A loader that reports back without succeeding only clears the flag; the listener is
            // not told.
            this.adLoaded = false;
        }

    }

    private void loadCurrent() {
        // Treats the bound loader as already cached and runs it through the same handling as a
        // load callback.
        onCacheReady(currentLoader);
    }

    @Override
    public AdLoader getSucceedLoader() {
        // Null until a load has been accepted; even then the bound loader's own getSucceedLoader
        // may still return null.
        if (adLoaded && currentLoader != null) {
            return currentLoader.getSucceedLoader();
        }
        return null;
    }

    @Override
    public boolean isReady() {
        AdLoader succeedLoader = getSucceedLoader();
        if (succeedLoader == null) {
            return false;
        }
        // A cache-type loader whose ad was already transferred for showing is retired through
        // onLoaderUsed and replaced; the recursive call checks the replacement the same way until
        // takeCachedLoader returns null or a loader that needs no swap.
        if (succeedLoader.isCache() || succeedLoader.isVADPosIdRequest() || succeedLoader.isHighEcpmPoolCache()) {
            if (succeedLoader.isHasTransferShow()) {
                AdLoader cachedLoader = takeCachedLoader(succeedLoader.isHighEcpmPoolCache());
                if (cachedLoader != null) {
                    LogUtils.logi(TAG, logPrefix + TextDecoder.decode("") + cachedLoader.getPositionId(), throwable);
                    onLoaderUsed(succeedLoader);
                    setCurrentLoader(cachedLoader);
                    return isReady();
                }
            }
        }
        // Also true when no replacement is cached; showAd then reports the failure.
        return true;

    }

    @Override
    public void loadOnUiThread() {
        if (isInvalid()) {
            return;
        }
        LogUtils.logi(TAG, logPrefix + TextDecoder.decode("") + currentLoader.getPositionId());
        // Loading is posted to the UI thread, while the invalid check above runs on the calling
        // thread.
        ThreadUtils.runInUIThread(() -> {
            loadCurrent();
        });
    }

    @Override
    public void onLoadSucceed(AdLoader adLoader) {
        // Fresh loads and cache hits both end in handleLoaded, so both raise onAdLoaded the same
        // way.
        LogUtils.logi(TAG, logPrefix + TextDecoder.decode("") + adLoader.getIndex() + TextDecoder.decode("") + adLoader.getPositionId() + TextDecoder.decode(""), throwable);
        handleLoaded(adLoader);
    }

    @Override
    public void onCacheReady(AdLoader adLoader) {
        LogUtils.logi(TAG, logPrefix + TextDecoder.decode("") + adLoader.getIndex() + TextDecoder.decode("") + adLoader.getPositionId() + TextDecoder.decode(""), throwable);
        handleLoaded(adLoader);
    }

    @Override
    public void showAd(Activity activity, int repeatFlag) {
        // Shadows the currentLoader field: this is the succeed loader, not the bound one.
        AdLoader currentLoader = getSucceedLoader();
        if (currentLoader == null) {
            LogUtils.logi(TAG, logPrefix + TextDecoder.decode(""), throwable);
            // Clearing the flag keeps isReady false until another load is accepted.
            this.adLoaded = false;
            if (listener != null) {
                listener.onAdShowFailed();
            }
            return;
        }
        LogUtils.logi(TAG, logPrefix + TextDecoder.decode(""), throwable);

        if (adLoaded) {
            LogUtils.logi(TAG, logPrefix + TextDecoder.decode(""), throwable);

            // Same swap as in isReady; showing recurses on the replacement, which may itself be
            // swapped again.
            if ((currentLoader.isCache() || currentLoader.isVADPosIdRequest() || currentLoader.isHighEcpmPoolCache()) && currentLoader.isHasTransferShow()) {
                LogUtils.logi(TAG, logPrefix + TextDecoder.decode("") + currentLoader.getPositionId(), throwable);

                AdLoader cachedLoader = takeCachedLoader(currentLoader.isHighEcpmPoolCache());
                if (cachedLoader != null) {
                    LogUtils.logi(TAG, logPrefix + TextDecoder.decode("") + cachedLoader.getPositionId(), throwable);
                    onLoaderUsed(currentLoader);
                    setCurrentLoader(cachedLoader);
                    showAd(activity, repeatFlag);
                } else {
                    LogUtils.logi(TAG, logPrefix + TextDecoder.decode(""), throwable);
                    this.adLoaded = false;
                    // In VAd request mode an IAdListener2 listener gets an ErrorInfo with code 0
                    // and the plain onAdShowFailed is skipped; any other listener gets only the
                    // plain callback.
                    if (getAdConfig() != null && getAdConfig().isVAdPosIdRequestMode()) {
                        if (listener != null && (listener instanceof IAdListener2)) {
                            currentLoader.showFailStat(TextDecoder.decode(""));
                            ((IAdListener2) listener).onAdShowFailed(new ErrorInfo(0, TextDecoder.decode("")));
                            return;
                        }
                    }
                    currentLoader.showFailStat(TextDecoder.decode(""));
                    if (listener != null) {
                        listener.onAdShowFailed();
                    }
                }
            } else {
                // Normal path: the loader builds a show entity from the container, config, ad
                // params and listener, and shows it with repeatFlag.
                currentLoader.toEntity(container, getAdConfig(), adParams, listener).show(activity, repeatFlag);
            }
        } else {
            LogUtils.logi(TAG, logPrefix + TextDecoder.decode(""), throwable);
            // 未加载时尝试从加载器池中取出可用的加载器
            if (getAdConfig() != null && getAdConfig().isVAdPosIdRequestMode()) {
                AdLoader loader = LoaderPoolManager.getInstance().takeLoader(slotId);
                if (loader != null) {
                    LogUtils.logi(TAG, logPrefix + TextDecoder.decode("") + loader.getPositionId(), throwable);
                    onLoaderUsed(currentLoader);
                    setCurrentLoader(loader);
                    adLoaded = true;
                    showAd(activity, repeatFlag);
                    return;
                }
                if (listener != null && (listener instanceof IAdListener2)) {
                    ((IAdListener2) listener).onAdShowFailed(new ErrorInfo(0, TextDecoder.decode("")));
                    return;
                }
            }
            if (listener != null) {
                listener.onAdShowFailed();
            }
        }
    }

    /**
     * Pause and resume are not forwarded to the loader or its entity.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
