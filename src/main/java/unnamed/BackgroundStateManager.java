/*
 * Singleton holding app-wide flags around going to the background: active, enabled, returning, and
 * the time of the last counted pause. onActivityPaused ignores activities that isExcludedActivity
 * matches; otherwise it clears returning and stamps the time. checkPermissionAndNavigate either
 * turns the enabled flag off, when the keep-alive check reports running, or opens an ARouter route
 * with a boolean extra. The fields are plain and unsynchronized.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.fanjun.keeplive.activity.OnePixelActivity;
import com.lorvaria.base.CommonApp;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.view.notification.NotificationTaskAffinityTransitionActivity;
import com.obraren.tool.utils.permission.PermissionGuideActivity;

public class BackgroundStateManager {
    private static final String logTag = TextDecoder.decode("");

    private long lastBackgroundTime;
    private boolean isActive = false;
    private static BackgroundStateManager instance = null;
    private boolean isEnabled = false;
    /**
     * Set by markReturning and cleared by each pause that is not excluded.
     */
    private boolean isReturning;
    private static final int TIMEOUT_MS = 10000;

    private BackgroundStateManager() {
    }

    public static BackgroundStateManager getInstance() {
        if (instance == null) {
            synchronized (BackgroundStateManager.class) {
                if (instance == null) {
                    instance = new BackgroundStateManager();
                }
            }
        }
        return instance;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void markReturning() {
        isReturning = true;
    }

    /**
     * Three classes are matched by type and the rest by a substring of getLocalClassName(). The
     * activity must be non-null. A match is logged and recorded with its simple class name before
     * returning true.
     */
    private boolean isExcludedActivity(Activity activity) {
        if (activity instanceof OnePixelActivity
                || activity instanceof PermissionGuideActivity
                || activity.getLocalClassName().contains(TextDecoder.decode(""))
                || activity.getLocalClassName().contains(TextDecoder.decode(""))
                || activity.getLocalClassName().contains(TextDecoder.decode(""))
                || activity.getLocalClassName().contains(TextDecoder.decode(""))
                || activity instanceof NotificationTaskAffinityTransitionActivity
                || activity.getLocalClassName().contains(TextDecoder.decode(""))
                || activity.getLocalClassName().contains(TextDecoder.decode(""))
                || activity.getLocalClassName().contains(TextDecoder.decode(""))
                || activity.getLocalClassName().contains(TextDecoder.decode(""))
                || activity.getLocalClassName().contains(TextDecoder.decode(""))
                || activity.getLocalClassName().contains(TextDecoder.decode(""))
                || activity.getLocalClassName().contains(TextDecoder.decode(""))) {
            LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode("") + activity.getClass().getSimpleName());
            return true;
        }
        return false;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void onActivityPaused(Activity activity) {
        if (isExcludedActivity(activity)) {
            return;
        }
        isReturning = false;
        // Wall-clock milliseconds, so a change to the system clock shifts this value.
        lastBackgroundTime = System.currentTimeMillis();
        LogHelper.logAndRecord(TextDecoder.decode(""), TextDecoder.decode("") + lastBackgroundTime);
    }

    public void checkPermissionAndNavigate(Activity activity) {
        if (AppStateUtils.isKeepAliveRunning(CommonApp.getInstance().getContext())) {
            LogUtils.logi(logTag, TextDecoder.decode(""));
            // Same object as this, since getInstance returns the singleton.
            getInstance().setEnabled(false);
        } else {
            LogUtils.logi(logTag, TextDecoder.decode(""));

            // The route path and the extra's key both come from TextDecoder at run time.
            ARouter.getInstance()
                    .build(TextDecoder.decode(""))
                    .withBoolean(TextDecoder.decode(""), true)
                    .navigation();
        }
    }
}
