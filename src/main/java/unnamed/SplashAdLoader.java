/*
 * Loads and shows a splash ad through SplashAD, mapping its callbacks onto the shared IAdListener.
 * loadAd builds the SDK listener and creates SplashAD with a 5000 timeout, adding placeholderAppId
 * when one is set, then only fetches. doShow later places the ad into the banner container from
 * params. onADLoaded records the eCPM and sets adLoaded, which decides whether a later onNoAD
 * counts as a show failure or a load failure. Bidding results go back to the SDK, and
 * getAdvertisersInformation reads a JSON object by walking private fields of the SDK object with
 * reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 广点通开屏广告
 */
public class SplashAdLoader extends AbstractRewardAdWorker {

   private SplashAD splashAd;
   /**
    * Set on the first qualifying tick so that onVideoFinish fires at most once per loader.
    */
   private boolean videoFinished;
   /**
    * Set only in onADLoaded and read in onNoAD; nothing here resets it.
    */
   private boolean adLoaded;

   public SplashAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item, IAdListener adListener, AdWorkerParams params, String adId) {
      super(context, adSource, item, adListener, params, adId);
   }

   @Override
   public boolean isSupportCalculateECPM() {
      return true;
   }

   @Override
   public void loadAd() {
      SplashADListener splashADListener = new SplashADListener() {

         @Override
         public void onADClicked() {
            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            if (adListener != null) {
               adListener.onAdClicked();
            }
         }

         @Override
         public void onADDismissed() {
            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            if (adListener != null) {
               adListener.onAdClosed();
            }
         }

         @Override
         public void onADExposure() {
            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
         }

         @Override
         public void onADLoaded(long expireTimestamp) {
            // The eCPM and its level are recorded before onAdLoaded is called.
            updateEcpmPrice(splashAd.getECPM(), splashAd.getECPMLevel());
            adLoaded = true;
            if (adListener != null) {
               adListener.onAdLoaded();
            }
         }

         @Override
         public void onADPresent() {
            LogUtils.logi(AD_LOG_TAG, TextDecoder.decode(""));
            if (adListener != null) {
               adListener.onAdShowed();
            }
         }

         @Override
         public void onADTick(long l) {
            // A countdown at or below 900 is treated as the end of the video. For example, ticks
            // of 2900, 1900 and 880 fire onVideoFinish at 880, and the flag blocks every later
            // tick. While adListener is null, no tick sets the flag.
            if (l <= 900 && adListener != null && !videoFinished) {
               LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + l);
               adListener.onVideoFinish();
               videoFinished = true;
            }
         }

         @Override
         public void onNoAD(AdError adError) {
            // When the SDK passes a null error, 500 and an empty message are used.
            int code = 500;
            String message = "";
            if (adError != null) {
               code = adError.getErrorCode();
               message = adError.getErrorMsg();
            }
            LogUtils.loge(AD_LOG_TAG, TextDecoder.decode("") + code + TextDecoder.decode("") + message);

            // The loader is marked as not loaded in both branches below.
            loadSucceed = false;
            // 广点通广告收到失败消息时，如果之前已经收到广告加载成功消息，此时需要回调展示失败;
            // 假如之前并没有收到广告加载成功消息，则代表加载失败
            if (adLoaded) {
               if (adListener != null) {
                  adListener.onAdShowFailed();
               }
               showFailStat(code + TextDecoder.decode("") + message);
            } else {
               replaceAndReport("", 0, 3);
               loadFailStat(code + TextDecoder.decode("") + message);
               loadNext();
            }
         }
      };
      // Without a placeholder app id the short constructor is used. Otherwise the id goes in the
      // last argument, with the two middle arguments null.
      if (TextUtils.isEmpty(placeholderAppId)) {
         splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000);
      } else {
         splashAd = new SplashAD(context, getPositionId(), splashADListener, 5000, null, null, placeholderAppId);
      }
      // Only fetches here; the ad reaches the screen when doShow calls showAd.
      splashAd.fetchAdOnly();
   }

   @Override
   public void onBiddingWin() {
      if (splashAd != null) {
         // winPrice here is the inherited field, not a parameter.
         splashAd.sendWinNotification(winPrice);
      }
   }

   @Override
   public void onBiddingLoss(String failType, int winPrice) {
      if (splashAd != null) {
         LogUtils.logd(AD_LOG_TAG, TextDecoder.decode("") + getSource().getSourceType() + TextDecoder.decode("") + positionId + TextDecoder.decode("") + failType + TextDecoder.decode("") + winPrice);
         splashAd.sendLossNotification(winPrice, 1, failType);
      }
   }

   @Override
   public void doShow(Activity activity) {
      showSplashAd(activity);
   }

   /**
    * Shows only when params has a banner container attached to a window and the activity is
    * non-null and not finishing. For example, a finishing activity sends onAdShowFailed to the
    * listener and records a show-fail stat instead.
    */
   private void showSplashAd(Activity activity) {
      boolean show = true;
      boolean hasContainer = params != null && params.getBannerContainer() != null;
      boolean activityAlive = activity != null && !activity.isFinishing();
      if (!hasContainer || !params.getBannerContainer().isAttachedToWindow() || !activityAlive) {
         show = false;
      }
      LogUtils.logi(AD_LOG_TAG, TextDecoder.decode("") + show);
      if (show) {
         splashAd.showAd(params.getBannerContainer());
      } else {
         LogUtils.loge(null, TextDecoder.decode(""));
         if (adListener != null) {
            adListener.onAdShowFailed();
         }
         showFailStat(TextDecoder.decode(""));
      }
   }

   /**
    * Follows a chain of objects: a field declared on the grandparent class of splashAd, then one
    * field on each object reached, three more times. Finally, a no-argument method declared on the
    * superclass of the last object is invoked, and its result is cast to JSONObject. Each name
    * comes from TextDecoder. A missing field or method, a null step or a failed cast is thrown to
    * the caller.
    */
   @Override
   public JSONObject getAdvertisersInformation() throws Throwable {
      Class clazz = splashAd.getClass();
      Class subkind = clazz.getSuperclass().getSuperclass();
      Field LiteAbstractADClass = subkind.getDeclaredField(TextDecoder.decode(""));
      LiteAbstractADClass.setAccessible(true);

      Object aso = LiteAbstractADClass.get(splashAd);
      Class<?> clazz2 = aso.getClass();
      Field innercamlass = clazz2.getDeclaredField(TextDecoder.decode(""));
      innercamlass.setAccessible(true);

      Object aps = innercamlass.get(aso);
      Class<?> clazz3 = aps.getClass();
      Field apscls = clazz3.getDeclaredField(TextDecoder.decode(""));
      apscls.setAccessible(true);

      Object result1 = apscls.get(aps);
      Class<?> clazz4 = result1.getClass();
      Field innerbeafs = clazz4.getDeclaredField(TextDecoder.decode(""));
      innerbeafs.setAccessible(true);

      Object result2 = innerbeafs.get(result1);
      Class<?> clazz5 = result2.getClass();
      Class<?> clazz6 = clazz5.getSuperclass();
      Method method = clazz6.getDeclaredMethod(TextDecoder.decode(""));
      JSONObject jsonObject = (JSONObject) method.invoke(result2);
      return jsonObject;
   }
}
