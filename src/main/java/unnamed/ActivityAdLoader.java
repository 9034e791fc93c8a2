/*
 * Base for ad loaders that need an Activity. The constructor finds one from the given context and
 * falls back to the top Activity, so the field can still end up null. Subclasses call
 * ensureActivity before loading: if no Activity was found, it moves on to the next source and
 * records a load failure. notifyShowFailed passes display errors to the listener with as much
 * detail as that listener's type accepts. Caching is offered only when an Activity exists, and
 * eCPM calculation is always reported as supported.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 需要activity的广告加载类
 */
public abstract class ActivityAdLoader extends AdLoader {
    public int errorCode = -100;
    public String errorMessage = "未知错误";

    public Activity activity;

    public ActivityAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem,
                            IAdListener adListener,
                            AdWorkerParams adWorkerParams, String sceneAdId) {
        super(context, adSource, configItem, adListener, adWorkerParams, sceneAdId);
        activity = ActivityUtils.getActivityByContext(context);
        // Both lookups can fail, leaving activity null; ensureActivity and isSupportCache are the
        // checks that handle that case.
        if (activity == null) {
            activity = ActivityUtils.getTopActivity();
        }
    }

    public void notifyShowFailed(int code, String msg) {
        if (adListener != null) {
            // Only IAdListener2 receives the code and message; a plain IAdListener is told of the
            // failure without detail, and a null listener is skipped.
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    public boolean ensureActivity() {
        if (activity == null) {
            LogUtils.logi(AD_LOG_TAG, "Bingomobi不支持使用非Activity类型的context！");
            // The next loader is started before the failure is logged to stats, so the slot can
            // still fill.
            loadNext();
            loadFailStat("Bingomobi不支持使用非Activity类型的context！");
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, "广告位 " + sceneAdId + " Bingomobi不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            // When this returns false the caller should stop its own load, because the next loader
            // has already been started.
            return false;
        }
        return true;
    }

    @Override
    public boolean isSupportCache() {
        return activity != null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
