// Stand-in for the ad SDK's Kuaishou loader base (unnamed.AdSourceBase): an AdLoader that asks Kuaishou for its position id as a KsScene.
package unnamed;

import android.content.Context;

import com.kwad.sdk.api.KsScene;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public abstract class AdSourceBase extends AdLoader {
    public AdSourceBase(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, IAdListener listener, AdWorkerParams params, String tag) {
        super(context, source, item, listener, params, tag);
    }

    public KsScene.Builder getSceneBuilder() {
        return new KsScene.Builder(Long.parseLong(positionId));
    }
}
