/*
 * Ad loader that adds logging and statistics on top of ErrorAdLoader. Construction logs the source
 * type. loadAfterInit runs the parent load first, then logs and reports an event naming the source
 * type and ad platform. A failed load is logged as an error naming the source.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.Locale;

public class AdLoaderWorker extends ErrorAdLoader
{
    public AdLoaderWorker(final Context context, final AdSource adSource, final PositionConfigBean.PositionConfigItem positionConfigItem, final IAdListener adListener, final AdWorkerParams adWorkerParams, final String s) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, s);
        // Reads sourceType only after the parent constructor has run.
        LogUtils.logi(TextDecoder.decode(""), new StringBuilder().append(TextDecoder.decode("")).append(this.sourceType).toString());
    }
    
    @Override
    public void loadAfterInit() {
        super.loadAfterInit();
        LogUtils.logi(TextDecoder.decode(""), new StringBuilder().append(TextDecoder.decode("")).append(this.sourceType).toString());
        // Event text joins decoded text, sourceType, decoded text, adPlatform and decoded text, in
        // that order.
        StatisticsReporter.reportStringEvent(this.context, new StringBuilder().append(new StringBuilder().append(new StringBuilder().append(TextDecoder.decode("")).append(this.sourceType).toString()).append(TextDecoder.decode("")).toString()).append(this.adPlatform).append(TextDecoder.decode("")).toString());
    }
    
    @Override
    public void onLoadAdFailed(String sourceType) {
        // The incoming argument is replaced by this.sourceType. When that is empty or equals the
        // decoded constant, adPlatform is named instead.
        sourceType = this.sourceType;
        if (TextUtils.isEmpty(sourceType) || TextDecoder.decode("").equals(sourceType)) {
            sourceType = this.adPlatform;
        }
        // Locale.CHINA fixes how values are formatted. The message carries the class simple name,
        // sceneAdId, positionId and the chosen type.
        sourceType = String.format(Locale.CHINA, TextDecoder.decode(""), new Object[] { AdLoaderWorker.class.getSimpleName(), this.sceneAdId, this.positionId, sourceType });
        LogUtils.loge(AD_LOG_TAG, sourceType);
    }
}
