/*
 * Stands in for an ad loader that cannot load anything. Loading writes a log line, records a
 * load-failure stat built from the ad type, source type and platform, and then passes on to the
 * next loader. Showing passes straight to the next loader. It reports its source type as
 * AdSourceType.ERROR.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class ErrorAdLoader extends AdLoader {
    /**
     * Never null once constructed, because a null source is replaced by a StubAdSource, so
     * getSource always returns an object.
     */
    public AdSource source;
    public String sourceType;
    public String adPlatform;

    public ErrorAdLoader(final Context context,
                         final AdSource source,
                         final PositionConfigBean.PositionConfigItem positionConfigItem,
                         final IAdListener innerAdListener,
                         final AdWorkerParams adWorkerParams,
                         final String function) {
        super(context, source, positionConfigItem, innerAdListener, adWorkerParams, function);
        // Read from the argument before the stub replaces it, so a null source gives an empty
        // source type rather than the stub's type.
        sourceType = (source != null ? source.getSourceType() : "");
        // A null positionConfigItem throws a NullPointerException here.
        adPlatform = positionConfigItem.getAdPlatform();
        this.source = source == null ? new StubAdSource() : source;
    }

    @Override
    public AdSource getSource() {
        return source;
    }

    @Override
    public void loadAfterInit() {
        LogUtils.logi(null, TextDecoder.decode("") + adType);
        // The stat text joins adType, sourceType and adPlatform between decoded fragments, so all
        // three values show up in the failure record.
        loadFailStat(TextDecoder.decode("")
                + adType + TextDecoder.decode("") +
                sourceType + TextDecoder.decode("") + adPlatform + TextDecoder.decode(""));

        // No ad is requested; control moves straight on to the next loader.
        loadNext();
    }

    @Override
    public void doShow(final Activity activity) {
        // Nothing is shown by this loader itself.
        showNext(activity);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.ERROR;
    }
}
