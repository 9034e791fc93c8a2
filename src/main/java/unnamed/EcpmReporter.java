/*
 * Fetches ad revenue data for loaders whose position type is 5. It asks AdRevenueManager for the
 * ECPM, and on success logs the position id and the value, then hands the value's string form to
 * the supplied callback.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;

/**
 * ECPM汇报
 */
public class EcpmReporter implements AdMetricSource {
    private static final String TAG = TextDecoder.decode("");

    @Override
    public void loadAd(AdLoader adLoader, AdCallback adCallback) {
        if (adLoader == null) {
            return;
        }

        // A null loader or any other position type produces no request and no callback.
        if (adLoader.getPositionType() == 5) {
            String positionId = adLoader.getPositionId();
            // The result arrives later through the callback as a BigDecimal; positionId is
            // captured for the log line.
            AdRevenueManager.getInstance().fetchEcpm(adLoader.getPositionType(), adLoader.getSource().getSourceType(), positionId, adLoader.getEcpm(), new AdRevenueManager.EcpmCallback() {
                @Override
                public void onSuccess(BigDecimal integer) {
                    LogUtils.logd(TAG, TextDecoder.decode("") + positionId);
                    LogUtils.logd(TAG, TextDecoder.decode("") + integer.toString());
                    adCallback.onError(integer.toString());
                }
            });
        }
    }

    @Override
    public void registerCallback(AdCallback adCallback) {

    }

    @Override
    public int getAdType() {
        return 6;
    }

}
