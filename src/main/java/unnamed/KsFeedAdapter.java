/*
 * Adapts a feed ad SDK's load and show cycle to the AdSourceBase flow. loadAfterInit requests one
 * ad, sized to the banner container's width when that width is known. On success the listener
 * stores the first ad in feedAd, forwards its click, show and dislike events to adListener,
 * records its ECPM price and reports the load. On an error or an empty result it calls loadNext
 * and then loadFailStat. doShow later adds the ad's view to the same container and passes the
 * recorded price back as the bid ECPM. getAdvertisersInformation reads a field of the loaded ad by
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手信息流广告
 */
public class KsFeedAdapter extends AdSourceBase {

    public KsFeedAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String AD_LOG_TAG) {
        super(context, adSource, positionConfigItem, listener, params, AD_LOG_TAG);
    }

    /**
     * Set only in onFeedAdLoad. It stays null until a load succeeds, and doShow and
     * getAdvertisersInformation both depend on it.
     */
    private KsFeedAd feedAd;

    /**
     * 是否支持媒介ECPM计算
     */
    @Override
    public boolean isSupportCalculateECPM(){
        return true;
    }

    @Override
    public Object getAdvertisersInformation() throws Throwable {
        Class<?> aClass = feedAd.getClass();
        // getDeclaredField looks only at fields declared on the ad's runtime class, not its
        // superclasses. If no such field exists, NoSuchFieldException propagates. If no ad has
        // loaded yet, feedAd.getClass() throws first.
        Field adInfo = aClass.getDeclaredField(TextDecoder.decode(""));
        // This lets the read succeed even when the field is not public.
        adInfo.setAccessible(true);
        // If the field holds anything other than an AdInfo, the cast throws ClassCastException.
        return (AdInfo)adInfo.get(feedAd);
    }

    @Override
    public void loadAfterInit() {
        KsScene.Builder builder = getSceneBuilder();
        // Only one ad is requested, which matches the load handler using only list.get(0).
        builder.adNum(1);
        //指定feed大小(可选)
        if (null != this.params && null != this.params.getBannerContainer()) {
            int spec = this.params.getBannerContainer().getWidth();
            // A width of 0, for example from a container not yet laid out, is skipped so that the
            // SDK's default size applies.
            if (0 != spec) {
                builder.width(spec);
            }
        }

        KsLoadManager manager = KsAdSDK.getLoadManager();
        manager.loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int i, String s) {
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + i + TextDecoder.decode("") + s);
                // The next source is tried before the failure is recorded. The recorded message
                // combines the error code and the error text.
                loadNext();
                loadFailStat(i + TextDecoder.decode("") + s);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                LogUtils.loge(AD_LOG_TAG, TextDecoder.decode(""));
                // The list must be non-empty and its first element non-null. Anything else is
                // handled like a failed load in the else branch.
                if (null != list && list.size() > 0 && null != list.get(0)) {
                    feedAd = list.get(0);
                    feedAd.setVideoSoundEnable(false);
                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdShowed();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        // The download tip dialog events are not forwarded to adListener.
                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    });
                    // A non-positive ECPM leaves the current price unchanged. A positive one is
                    // divided by 100, so 1500 is stored as 15.0.
                    if (feedAd.getECPM() > 0) {
                        setCurADSourceEcpmPrice(feedAd.getECPM() / 100d);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else {
                    loadNext();
                    loadFailStat(TextDecoder.decode(""));
                }
            }//end method
        });
    }

    @Override
    public void doShow(Activity activity) {
        // Nothing happens unless an ad is loaded, an activity and container exist, and the ad's
        // view is not already attached to a parent. This stops the same view from being added
        // twice.
        if (null != feedAd
                && null != activity
                && null == feedAd.getFeedView(activity).getParent()
                && null != params
                && null != params.getBannerContainer()) {
            // The field is read once into a local, so the check and the use see the same value.
            Double curADSourceEcpmPrice = this.curADSourceEcpmPrice;
            if (null != curADSourceEcpmPrice && curADSourceEcpmPrice > 0d) {
                // This reverses the load-time scaling, so 15.0 becomes 1500. The int cast
                // truncates, so 15.019 gives 1501.
                feedAd.setBidEcpm((int) (curADSourceEcpmPrice * 100d));
            }
            this.params.getBannerContainer().addView(feedAd.getFeedView(activity));
        }
    }

}
