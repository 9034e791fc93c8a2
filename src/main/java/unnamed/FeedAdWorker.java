/*
 * Loads one Umeng Union feed ad for the surrounding ad-source framework and shows it through the
 * inherited native-view rendering. loadAfterInit starts the request. Success wraps the ad and
 * reports onAdLoaded, while failure passes control to the next source and records the failure.
 * doShow only renders whatever nativeAdData the load stored, so it depends on a successful load
 * having run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.umeng.message.api.UPushAdApi;
import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class FeedAdWorker extends BaseUMUnionLoader {

    public FeedAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams adWorkerParams, String AD_LOG_TAG) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, AD_LOG_TAG);
    }

    @Override
    public void doShow(Activity activity) {
        // The activity argument is not used; rendering relies on state set during loading.
        renderNativeView();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAfterInit() {
        UMUnionSdk.loadFeedAd(new UPushAdApi.AdLoadListener<UMNativeAD>() {


            @Override
            public void onSuccess(UPushAdApi.AdType adType, UMNativeAD umAdRewardVideo) {
                // A success callback with no ad is handled like a failure, but with a decoded
                // reason string instead of an SDK message.
                if (umAdRewardVideo == null) {
                    FeedAdWorker.this.loadNext();
                    FeedAdWorker.this.loadFailStat(TextDecoder.decode(""));
                    return;
                }
                // The wrapper receives the same listener, so events from the ad itself reach that
                // listener as well.
                FeedAdWorker.this.nativeAdData = new UMNativeAdWrapper(umAdRewardVideo, FeedAdWorker.this.adListener);
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));


                // The listener may be null, so the loaded event is only sent when one exists.
                if(FeedAdWorker.this.adListener != null) {
                    FeedAdWorker.this.adListener.onAdLoaded();
                }
            }


            @Override
            public void onFailure(UPushAdApi.AdType adType, String message) {

                // loadNext runs before the failure is recorded, on this path as on the empty-ad
                // path above.
                FeedAdWorker.this.loadNext();
                FeedAdWorker.this.loadFailStat(message);
            }
        });
    }
}
