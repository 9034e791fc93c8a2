/*
 * Static checks on whether ads may show, each reading its own source: the hide-all-ad setting,
 * review mode, or AppStateUtils's hide rule, plus the process start time.
 */
package unnamed;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.utils.CommonSettingConfig;

public class ContextGuard {

    public static boolean isAdSwitchOn() {
        return !CommonSettingConfig.getInstance().isHideAllAd();
    }

    public static boolean isAdAllowed() {
        return !isRestricted(CommonApp.getInstance().getContext());
    }

    public static boolean isAdAvailable() {
        return !AppStateUtils.shouldHideAd(CommonApp.getInstance().getContext());
    }

    public static boolean isRestricted(Context context) {
        return AppStateUtils.isReviewMode(context);
    }

    public static long getStartTime() {
        // Process start as wall-clock time: now minus the time elapsed since the process started;
        // now 10,000,000 with 5,000 ms elapsed gives 9,995,000.
        return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime());
    }
}
