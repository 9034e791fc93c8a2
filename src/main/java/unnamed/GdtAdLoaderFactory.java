/*
 * Chooses an ad loader class by source type and ad type. Only a source whose type equals one
 * decoded constant gets a loader. Within that source, each supported ad type maps to its own
 * loader class, built from the same six arguments. Any other combination returns null.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader11;
import com.obraren.sceneadsdk.gdtcore.adloaders.GdtLoader7;

/**
 * 描述 加载器工厂
 *
 */
public class GdtAdLoaderFactory {

	public static AdLoader createAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String requestId) {
		// A null config item gives ad type -1, which matches no case, so the result is null; a
		// null source gives an empty type string.
		String sourceType = adSource != null ? adSource.getSourceType() : "";

		int adType = positionConfigItem != null ? positionConfigItem.getAdType() : -1;

		if (sourceType.equals(TextDecoder.decode("anVn"))) {
			// Supported ad types are 3, 6 through 13, 22 and 23; for example, type 9 yields a
			// GdtLoader9. Types such as 1, 4 or 5 fall to the default branch and return null.
			switch (adType) {
				case 3:
					return new GdtLoader3(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				case 22:
					return new GdtLoader22(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				case 23:
					return new GdtLoader23(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				case 6:
					return new GdtLoader6(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				case 7:
					return new GdtLoader7(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				case 8:
					return new GdtLoader8(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				case 9:
					return new GdtLoader9(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				case 10:
					return new GdtLoader10(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				case 11:
					return new GdtLoader11(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				case 12:
					return new GdtLoader12(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				case 13:
					return new GdtLoader13(context, adSource, positionConfigItem, iAdListener, adWorkerParams, requestId);
				default:
					break;
			}
		}
		// Null means no loader fits this source and ad type, so callers have to check for it.
		return null;
	}
}
