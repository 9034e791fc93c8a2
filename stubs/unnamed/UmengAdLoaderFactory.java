// Stand-in for the Umeng ad module's generated loader factory (unnamed.UmengAdLoaderFactory): the module's type table is not in the code, so its one loader, FeedAdWorker, serves every ad type.
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public class UmengAdLoaderFactory {
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String tag) {
        return new FeedAdWorker(context, source, item, listener, params, tag);
    }
}
