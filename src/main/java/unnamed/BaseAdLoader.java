/*
 * Provides shared helpers for ad loaders: it turns caching on, parses the string position id into
 * a long, builds a key around that id, and reports show failures. Both parsePositionId and
 * notifyShowFailed log and record a stat. A failed parse also starts the next source. A show
 * failure reaches a listener in one of three ways, depending on whether two classes resolve by
 * name and whether the listener is a proxy.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public abstract class BaseAdLoader extends AdLoader {

   public BaseAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams params, String adId) {
      super(context, adSource, item, adListener, params, adId);
   }

   @Override
   public boolean isSupportCache() {
      return true;
   }

   /**
    * Returns 0 when positionId is null, not a number, or "0". For example, "12345" gives 12345,
    * while "abc" prints the NumberFormatException and falls into the zero branch. Callers must
    * check for 0, because loadNext has already run by the time it is returned.
    */
   public long parsePositionId() {
      long posId = 0;
      try {
         posId = Long.parseLong(positionId);
      } catch (NumberFormatException e) {
         e.printStackTrace();
      }

      if (posId == 0) {
         String errorInfo = String.format(TextDecoder.decode(""), positionId);
         loadNext();
         loadFailStat(errorInfo);
         LogUtils.loge(AD_LOG_TAG, errorInfo);
      }
      return posId;
   }

   public String getPositionKey() {
      return TextDecoder.decode("") + positionId + TextDecoder.decode("");
   }

   /**
    * The code and message are joined into one string for the log and the show-fail stat. An
    * IAdListener2 behind a proxy receives them separately as an ErrorInfo.
    */
   public void notifyShowFailed(int code, String message) {
      int errorCode = code;
      String errorMessage = code + TextDecoder.decode("") + message;
      LogUtils.logi(AD_LOG_TAG, getClass().getSimpleName() + TextDecoder.decode("") + errorMessage);

      //展示打点
      showFailStat(errorMessage);

      Class aClass = null, cls = null;
      try {
         aClass = Class.forName(TextDecoder.decode(""));
         cls = Class.forName(TextDecoder.decode(""));
      } catch (ClassNotFoundException e) {
         LogUtils.loge(null, TextDecoder.decode(""));
      }
      // Both lookups must succeed; if either throws, its reference stays null and the plain
      // onAdShowFailed on this.adListener is used instead.
      boolean isGDTSdk = (aClass != null && cls != null);
      if (isGDTSdk && this.adListener instanceof IAdListenerProxy) {
         // The proxy is unwrapped so that the callback goes straight to the listener it wraps.
         IAdListener adListener = ((IAdListenerProxy) this.adListener).getSourceListener();
         if (adListener instanceof IAdListener2) {
            ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(errorCode, message));
         } else if (adListener != null) {
            adListener.onAdShowFailed();
         }
      } else if (this.adListener != null) {
         this.adListener.onAdShowFailed();
      }
   }
}
