// Stand-in for the Mustang ad module's loader of ad type 1 (unnamed.AdLoaderType1): loads through BaseMustangLoader; it never has an ad to show.
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.mustangcore.adloaders.BaseMustangLoader;

public class AdLoaderType1 extends BaseMustangLoader {
    public AdLoaderType1(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String tag) {
        super(context, source, item, listener, params, tag);
    }

    @Override
    public void doShow(Activity activity) {
    }
}
