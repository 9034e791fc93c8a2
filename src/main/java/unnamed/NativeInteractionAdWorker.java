/*
 * Adds only a show step to BaseNativeAdWorker, and construction passes every argument to the base
 * class unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class NativeInteractionAdWorker extends BaseNativeAdWorker {


    public NativeInteractionAdWorker(Context context,
                                     AdSource adParams,
                                     PositionConfigBean.PositionConfigItem positionConfigItem,
                                     IAdListener adWorkerListener,
                                     AdWorkerParams workerParams,
                                     String adStyleId) {
        super(context, adParams, positionConfigItem, adWorkerListener, workerParams, adStyleId);
    }

    /**
     * Showing requires the inherited nativeAdData to be a NativeAdData, since any other type makes
     * the cast throw. The ad data is shown first, and renderNativeInteraction then runs for the
     * same activity.
     */
    @Override
    public void doShow(Activity activity) {
        ((NativeAdData) nativeAdData).show(activity);

        renderNativeInteraction(activity);
    }
}
