/*
 * Loads and shows an interstitial ad from the Wind SDK for a configured position and relays the
 * SDK's callbacks to the shared IAdListener. load hands off to the next source when no activity is
 * available. Otherwise it builds one request and one listener, then takes the plain path or the
 * bidding path depending on whether biddingToken is set. doShow later shows whichever of the two
 * ad objects is ready and re-attaches the same listener. Load failures call loadNext and
 * loadFailStat, while play failures call only showFailStat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.bidding.WindBiddingInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.HashMap;

/**
 * 插屏广告加载器.
 */

public class SigmobInterstitialAdLoader extends BaseBiddingAd {

    /**
     * At most one of interstitialAd and biddingAd is created by each load, chosen by the token
     * check.
     */
    private WindInterstitialAd interstitialAd;
    private WindBiddingInterstitialAd biddingAd;
    private WindInterstitialAdRequest adRequest;
    /**
     * Shared by both ad objects and set again right before showing; destroy clears it.
     */
    private WindInterstitialAdListener interstitialListener;

    public SigmobInterstitialAdLoader(Context context, AdSource sceneAdPath, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams requestParameters, String sceneAdId) {
        super(context, sceneAdPath, positionConfigItem, adListener, requestParameters, sceneAdId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void load() {
        if (activity == null) {
            String tips = TextDecoder.decode("");
            LogUtils.logi(AD_LOG_TAG, tips);
            // Passes the slot to the next source, then records the failure; the return keeps the
            // code from building a request without an activity.
            loadNext();
            loadFailStat(tips);
            // The toast appears only when the SDK parameters are in debug mode.
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, TextDecoder.decode("") + sceneAdId + " " + tips, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // positionId comes from the base class, and the other two request arguments are left null.
        adRequest = new WindInterstitialAdRequest(positionId, null, null);

        interstitialListener = new WindInterstitialAdListener() {

            @Override
            public void onInterstitialAdLoadSuccess(final String placementId) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                // Each relaying callback checks adListener for null before forwarding to it.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            // Preload success and preload failure are only logged; they neither notify adListener
            // nor move to the next source.
            @Override
            public void onInterstitialAdPreLoadSuccess(final String placementId) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }

            @Override
            public void onInterstitialAdPreLoadFail(final String placementId) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            }

            @Override
            public void onInterstitialAdPlayStart(final String placementId) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onInterstitialAdPlayEnd(final String placementId) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onInterstitialAdClicked(final String placementId) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }

            }

            @Override
            public void onInterstitialAdClosed(final String placementId) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                if (adListener != null) {
                    // Every close reports a finished reward before the close itself, whether or
                    // not playback reached its end.
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }

            }

            // 播放出错时，上报播放失败日志
            @Override
            public void onInterstitialAdPlayError(WindAdError error, final String placementId) {
                // The default message is kept when the SDK passes a null error; otherwise the
                // error code and the error's text are joined.
                String errMsg = TextDecoder.decode("");

                if (error != null) {
                    errMsg = error.getErrorCode() + TextDecoder.decode("") + error.toString();
                }

                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + errMsg);
                // A play error only records a show failure; it does not call loadNext or notify
                // adListener.
                showFailStat(errMsg);
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError error, final String placementId) {
                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
                // Falls back to the next source first, then logs and records the load failure with
                // the composed message.
                loadNext();
                String errMsg = TextDecoder.decode("");

                if (error != null) {
                    errMsg = error.getErrorCode() + TextDecoder.decode("") + error.toString();
                }

                LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + errMsg);
                loadFailStat(errMsg);
            }
        };

        // TextUtils.isEmpty treats a null or zero-length token as absent, which selects the plain
        // request.
        if (TextUtils.isEmpty(biddingToken)) {
            // 非竞价请求
            interstitialAd = new WindInterstitialAd(activity, adRequest);
            interstitialAd.setWindInterstitialAdListener(interstitialListener);
            interstitialAd.loadAd();
        } else {
            // 竞价请求
            biddingAd = new WindBiddingInterstitialAd(activity, adRequest);
            biddingAd.setWindInterstitialAdListener(interstitialListener);
            // The bidding ad receives the token when it loads rather than when it is built.
            biddingAd.loadAd(biddingToken);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the listener drops this loader's reference to its callback object after the
        // base cleanup.
        interstitialListener = null;
    }

    @Override
    public void doShow(Activity activity) {
        try {
            // The plain ad is checked first; if neither ad is ready, nothing is shown and no
            // failure is recorded.
            if (interstitialAd != null && interstitialAd.isReady()) {
                interstitialAd.setWindInterstitialAdListener(interstitialListener);
                // Shows on the activity field set before load, not on the method's parameter, with
                // an empty options map.
                interstitialAd.show(this.activity, new HashMap<String, String>());
            } else if (biddingAd != null && biddingAd.isReady()) {
                biddingAd.setWindInterstitialAdListener(interstitialListener);
                biddingAd.show(this.activity, new HashMap<String, String>());
            }
        } catch (Exception e) {
            // Any exception thrown while showing is recorded as a show failure instead of
            // propagating.
            showFailStat(e.getMessage());
        }
    }

    @Override
    public boolean isVideo() {
        // Reports the ad as video content regardless of which of the two ad objects was loaded.
        return true;
    }
}
