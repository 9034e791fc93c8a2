// Stand-in for the ad SDK's Baidu loader base (unnamed.BaseAdWorker3): an AdLoader that reads Baidu's eCPM level as a price and toasts load problems in debug mode.
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

public abstract class BaseAdWorker3 extends AdLoader {
    public BaseAdWorker3(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String tag) {
        super(context, source, item, listener, params, tag);
    }

    public double parseEcpmPrice(String ecpmLevel) {
        try {
            return Double.parseDouble(ecpmLevel);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void debugToast(String msg) {
        if (SceneAdSdk.isDebug()) ToastUtils.showSingleToast(context, msg);
    }
}
