/*
 * Bidding group variant that builds a cache key from a prefix, slot id, scene, ad id and a tag
 * chosen by the ad config's mode, then filters bidding winners before they replace the pending
 * loader. In fill-high-eCPM mode, direct additions are ignored, and a winner enters the group only
 * if its eCPM is above the configured lowest value. getSucceedLoader falls back to polling the
 * pending loader when a success was recorded. Preloading is off and activity events are ignored.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class AdCacheLoader extends BiddingStratifyGroup {

    public AdCacheLoader(AdWorkerInfo adWorkerInfo) {
        super(adWorkerInfo);
        String cachePre = TextDecoder.decode("");
        String cacheAdTag = "";
        // The first matching mode picks the tag. Only the high-eCPM-pool mode also replaces the
        // prefix. If no mode matches, the tag keeps its initial value.
        if (adConfig.isPushCacheMode()) {
            //推送 key拼接
            cacheAdTag = TextDecoder.decode("");
        } else if (adConfig.isFillHighEcpmMode()) {
            //保底高价广告 key 拼接
            cacheAdTag = TextDecoder.decode("");
        } else if (adConfig.isFillVAdPosIdCacheMode()) {
            cacheAdTag = TextDecoder.decode("");
        } else if (adConfig.isFillHighEcpmPoolMode()) {
            cacheAdTag = TextDecoder.decode("");
            cachePre = TextDecoder.decode("");
        }
        // Built once here, so the key reflects the config mode at construction time.
        cacheKey = cachePre + TextDecoder.decode("") + slotId
                + TextDecoder.decode("") + adWorkerInfo.getScene()
                + TextDecoder.decode("") + adId + TextDecoder.decode("") + cacheAdTag
                + TextDecoder.decode("");
    }

    @Override
    public void addLoader(AdLoader requestLoader) {
        // In this mode, loaders join the group only through onBiddingWinner, and only after
        // passing the eCPM floor.
        if (adConfig.isFillHighEcpmMode()) {
            return;
        }
        super.addLoader(requestLoader);
    }

    @Override
    public AdLoader getSucceedLoader() {
        AdLoader succeedLoader = super.getSucceedLoader();
        // If the parent finds none but a success was recorded, the pending loader is taken out and
        // returned instead.
        if (succeedLoader == null && hasSucceedLoader) {
            succeedLoader = pollLoader(pendingLoader);
        }
        return succeedLoader;
    }

    @Override
    public void onBiddingWinner(AdLoader winnerLoader, AdLoader pendingLoader) {
        if (winnerLoader == null) {
            return;
        }
        if (adConfig.isFillHighEcpmMode()) {
            LogUtils.logi(logTag, cacheKey + TextDecoder.decode("")
                    + winnerLoader.getEcpm());
            LogUtils.logi(logTag, cacheKey + TextDecoder.decode("")
                    + adConfig.getLowestEcmp());
            // The floor is inclusive. With a lowest value of 10, a winner at 10 is removed and
            // dropped, while a winner at 11 is added to the group.
            if (winnerLoader.getEcpm() <= adConfig.getLowestEcmp()) {
                LogUtils.logi(logTag, cacheKey + TextDecoder.decode(""));
                removeLoader(winnerLoader);
                return;
            } else {
                LogUtils.logi(logTag, cacheKey + TextDecoder.decode(""));
                super.addLoader(winnerLoader);
            }
        }

        // Reached in every other mode and by winners above the floor. The winner is taken out of
        // the group and set as the new winner in place of the current pending loader.
        removeLoader(winnerLoader);
        updateWinner(this.pendingLoader, winnerLoader);
    }

    @Override
    public boolean shouldPreload() {
        return false;
    }

    /**
     * 这里不需要处理。
     */
    @Override
    public void onActivityEvent(Activity activity, int event) {
    }
}
