/*
 * Ad metric source that handles only loaders whose position type is 4 or 6. For those it fetches
 * an ecpm value through InitialAdLoader and passes the value's string form to the callback's
 * onError. Other position types and a null loader produce no call.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 上报ecpm值
 */
public class EcpmReportTask implements AdMetricSource {

    private static final String LOG_TAG = TextDecoder.decode("");

    @Override
    public void loadAd(AdLoader loader, AdCallback callback) {
        if (loader == null){
            return;
        }
        int positionType = loader.getPositionType();
        if (positionType == 6 || positionType == 4 ) {
            InitialAdLoader.getInstance().fetchEcpm(loader.getPositionType(), loader.getSource().getSourceType(),
                    loader.getPositionId(), loader.getEcpm(), bigDecimal -> {
                        LogUtils.logd(LOG_TAG, TextDecoder.decode("") + loader.getPositionId());
                        LogUtils.logd(LOG_TAG, TextDecoder.decode("") + bigDecimal.toString());
                        callback.onError(bigDecimal.toString());
                    }
            );
        }
    }

    /**
     * Registration is ignored; the callback is only used when it is passed directly to loadAd.
     */
    @Override
    public void registerCallback(AdCallback callback) {

    }

    @Override
    public int getAdType() {
        return 7;
    }
}
