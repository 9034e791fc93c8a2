/*
 * Shows an ad for one slot and scene from loaders that have already finished loading. When nothing
 * has loaded, it hands off to the next sequence. A cached loader that was already shown by
 * transfer is discarded, the next polled loader becomes current, and the same method runs again. A
 * fresh loader is turned into an entity and shown with the shared listener.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 从缓存中展示广告
 */
public class CachedAdShowTask extends AdSequenceController {

    public CachedAdShowTask(AdWorkerInfo adWorkerInfo) {
        super(adWorkerInfo);
        // The log prefix is built once from the slot tag, scene and sequence tag, so every log
        // line in both show methods carries it.
        logPrefix = TextDecoder.decode("") + slotTag + TextDecoder.decode("") + adWorkerInfo.getScene()
                + TextDecoder.decode("") + sequenceTag + TextDecoder.decode("");
    }

    @Override
    public boolean showTransferredAd() {
        AdLoader loader = peekSucceededLoader();
        if (loader != null){
            if ((loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) && loader.isHasTransferShow()){
                AdLoader nextLoader = pollLoader(loader.isHighEcpmPoolCache());
                if (nextLoader != null){
                    LogUtils.logi(logTag, logPrefix + TextDecoder.decode("") + nextLoader.getPositionId(), verboseLog);
                    discardLoader(loader);
                    setCurrentLoader(nextLoader);
                    // The recursion checks the new current loader the same way, so each
                    // already-shown cached loader is skipped until a fresh one is found or none is
                    // left.
                    return this.showTransferredAd();
                }
            }
        }else {
            return false;
        }
        // This is reached when the loader is fresh and also when no replacement could be polled,
        // so true does not mean a replacement was found.
        return true;
    }

    @Override
    public
    void showAd(Activity activity, int showFlag) {
        LogUtils.logi(logTag, logPrefix + TextDecoder.decode(""));
        AdLoader loader = peekSucceededLoader();
        // With no succeeded loader, the next sequence takes over if there is one; otherwise loaded
        // is cleared and the listener is told that the show failed.
        if (loader == null) {
            if (nextSequence != null) {
                LogUtils.logi(logTag, logPrefix + TextDecoder.decode(""));
                nextSequence.showAd(activity, showFlag);
            } else {
                // 没有缓存，也没有下一个顺序了。直接回调失败即可
                LogUtils.logi(logTag, logPrefix + TextDecoder.decode(""));
                loaded = false;
                if (listener != null) {
                    listener.onAdShowFailed();
                }
            }
            return;
        }
        LogUtils.logi(logTag, logPrefix + TextDecoder.decode(""));

        if ((loader.isCache() || loader.isVADPosIdRequest() || loader.isHighEcpmPoolCache()) && loader.isHasTransferShow()) {
            LogUtils.logi(logTag, logPrefix + TextDecoder.decode("") + loader.getPositionId());
            AdLoader nextLoader = pollLoader(loader.isHighEcpmPoolCache());
            if (nextLoader != null){
                LogUtils.logi(logTag, logPrefix + TextDecoder.decode("") + nextLoader.getPositionId());
                discardLoader(loader);
                setCurrentLoader(nextLoader);
                this.showAd(activity, showFlag);
            }else {
                LogUtils.logi(logTag, logPrefix + TextDecoder.decode(""));
                loaded = false;
                // The spent loader records a show failure before the listener hears of it, because
                // no other loader is left to show.
                loader.showFailStat(TextDecoder.decode(""));
                if (listener != null) {
                    listener.onAdShowFailed();
                }
            }
            return;
        }
        loader.toEntity(entityType, getTransferParams(), entityScene, listener).show(activity, showFlag);
    }
}
