// Stand-in for the ad SDK's iQiyi loader base (unnamed.BaseAdWorker2): an AdLoader that turns an iQiyi error code into a load failure and goes on to the next loader.
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public abstract class BaseAdWorker2 extends AdLoader {
    public BaseAdWorker2(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String tag) {
        super(context, source, item, listener, params, tag);
    }

    public String buildErrorMessage(int code, String message) {
        return message == null ? String.valueOf(code) : code + " " + message;
    }

    public void notifyLoadFailed(int code, String message) {
        loadFailStat(buildErrorMessage(code, message));
        loadNext();
    }
}
