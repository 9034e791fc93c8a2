/*
 * Loads a roll ad through QySdk and shows its view in the banner container supplied by the worker
 * params. loadAfterInit requests the ad with this object as listener, and QySdk then calls
 * onRollAdLoad or onError. On success the roll ad and its view are stored, and doShow can attach
 * that view afterwards. destroy releases the roll ad before the base cleanup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mcto.sspsdk.IQYNative;
import com.mcto.sspsdk.IQyRoll;
import com.mcto.sspsdk.QyAdSlot;
import com.mcto.sspsdk.QySdk;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * Roll ad loaded through QySdk; its view is shown in the banner container.
 */
@Deprecated
public final class QyRollAd extends BaseAdWorker2 implements IQYNative.RollAdListener {

    /**
     * Both stay null until onRollAdLoad succeeds; destroy clears rollAd but not bannerView.
     */
    private IQyRoll rollAd;
    private View bannerView;


    public QyRollAd(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sourceTag) {
        super(context, source, positionConfigItem, adListener, params, sourceTag);
    }


    /*****************************************************************
     ****************************************************************Override
     *****************************************************************/

    @Override
    public void destroy() {
        if (rollAd != null) {
            rollAd.destroy();
            rollAd = null;
        }
        // The roll ad is released first, then the base worker cleans up.
        super.destroy();
    }

    @Override
    public void doShow(Activity activity) {
        // The null-parent check keeps a repeated doShow from adding the view again, which Android
        // would reject with an IllegalStateException.
        if (bannerView != null && bannerView.getParent() == null && params != null && params.getBannerContainer() != null) {
            params.getBannerContainer().addView(bannerView);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void loadAfterInit() {
        // The slot uses the inherited positionId as its code id.
        QyAdSlot slot = QyAdSlot.newQyRollAdSlot()
                .adDuration(300)
                .codeId(positionId)
                .build();
        QySdk.getAdClient().createAdNative(context).loadRollAd(slot, this);
    }

    @Override
    public void onError(int errorCode) {
        LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + errorCode);
        notifyLoadFailed(errorCode, null);
    }

    @Override
    public void onRollAdLoad(IQyRoll qyRollAd) {
        // A null ad is routed through onError with code -1, so listeners see a load failure.
        if (qyRollAd == null) {
            onError(-1);
            return;
        }
        LogUtils.logd(AD_LOG_TAG, TextDecoder.decode(""));

        // Stored before the view is read, because the view is taken from the field.
        this.rollAd = qyRollAd;
        qyRollAd.setRollInteractionListener(new IQyRoll.IRollAdInteractionListener() {
            @Override
            public void onAdStart(int i) {

            }

            @Override
            public void onAdComplete(int i) {

            }

            @Override
            public void onAdSkipped() {

            }

            @Override
            public void onAdError(int i) {

            }

            @Override
            public void onAllComplete() {

            }

            @Override
            public void onAdClick(int i, String s) {
                // Both accessors return adListener, so this check guards the call. Every other
                // interaction event is ignored.
                if (getOwnerAdListener(QyRollAd.this) != null) {
                    getOwnerAdListenerAlt(QyRollAd.this).onAdClicked();
                }
            }
        });
        bannerView = rollAd.getRollView();
        // Without an ad listener, the load succeeds silently.
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    public static IAdListener getOwnerAdListener(QyRollAd qyRollAd) {
        return qyRollAd.adListener;
    }

    public static IAdListener getOwnerAdListenerAlt(QyRollAd qyRollAd) {
        return qyRollAd.adListener;
    }
}
