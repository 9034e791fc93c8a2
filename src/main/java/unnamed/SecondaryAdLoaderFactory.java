/*
 * Picks an AdLoader implementation for one ad source and position config, returning null when
 * nothing fits.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/**
 * 描述 加载器工厂
 *
 */
public class SecondaryAdLoaderFactory {

	public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String requestId) {
		// Null arguments fall back to an empty source type or to ad type -1 instead of throwing.
		// -1 matches no case, so it ends in the null return.
		String sourceType = adSource != null ? adSource.getSourceType() : "";
		int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

		if (sourceType.equals(TextDecoder.decode(""))) {
			// Ad types 1, 2 and 4 map to separate loaders. Type 3 and any other value break out to
			// the null return.
			switch (adType) {
				case 1:
					return new SplashAdWorker(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				case 2:
					return new SourceCAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				case 4:
					return new SourceDAdLoader(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				default:
				break;
			}
		}
		return null;
	}
}
