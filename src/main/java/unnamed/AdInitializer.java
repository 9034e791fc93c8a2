/*
 * Runs a one-time startup routine that sets up LaunchManager and then takes one of two
 * desktop-service paths. The routine can start from initIfNeeded, which treats a stored counter of
 * 0 as a new user. It can also start from onBackground, which the activity listener calls and
 * which checks a stored boolean. initAd runs its gates in a fixed order, and the first gate that
 * blocks tracks an SDK event and returns. KeyValueStore holds the flags that decide whether the
 * routine runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.Utils;

public class AdInitializer implements ActivityTracker.ActivityListener {
    private static AdInitializer instance;


    private AdInitializer() {
    }

    /**
     * The gates run in order: the default-enabled setting, the cached flag, the stored boolean,
     * then LaunchManager.canProceed. LaunchManager.setup and everything after it run only when all
     * four pass.
     */
    private void initAd(Context context) {
        SensorsDataHelper.trackSdkEvent(TextDecoder.decode(""), null);

        if (SettingsCache.isDefaultEnabled()) {
            SensorsDataHelper.trackSdkEvent(TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        if (SettingsCache.isCachedFlag()) {
            SensorsDataHelper.trackSdkEvent(TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        if (!KeyValueStore.getBoolean(TextDecoder.decode(""))) {
            SensorsDataHelper.trackSdkEvent(TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        if (!LaunchManager.canProceed()) {
            SensorsDataHelper.trackSdkEvent(TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        LaunchManager.setup(context, AppSettings.getInstance()
                .getToolConfigService().getStartupConfig());

        // The stored boolean is written only after setup has been called, so a run that was
        // blocked earlier leaves it unchanged.
        KeyValueStore.putBoolean(TextDecoder.decode(""), true);

        // When the desktop service reports it is available, showOnOreo runs only on API 26 and
        // above; on lower levels only the device event is tracked.
        if (AppSettings.getInstance().getToolDeskTopService().isAvailable()) {
            SensorsDataHelper.trackDeviceEvent(TextDecoder.decode(""), "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppSettings.getInstance().getToolDeskTopService()
                        .showOnOreo(context);
            }
        } else {
            SensorsDataHelper.trackDeviceEvent(TextDecoder.decode(""), "");
            AppSettings.getInstance().getToolDeskTopService()
                    .showFallback(context);
        }
    }

    /**
     * 单例获取
     */
    public static AdInitializer getInstance() {
        if (instance == null) {
            synchronized (AdInitializer.class) {
                instance = new AdInitializer();
            }
        }
        return instance;
    }

    @Override public void onCreated(Activity activity) { }

    @Override
    public void onBackground(Activity activity) {
        // initAd runs only while the stored boolean is false; otherwise an SDK event is tracked
        // instead.
        if (!KeyValueStore.getBoolean(TextDecoder.decode(""))) {
            initAd(activity);
        } else {
            SensorsDataHelper.trackSdkEvent(TextDecoder.decode(""), TextDecoder.decode(""));
        }
    }

    @Override public void onActivityDestroyed(Activity activity) { }

    public void initIfNeeded() {
        // A stored count of 0 marks a new user, including the default returned when the key is
        // absent.
        boolean isNewUser = KeyValueStore.getInt(TextDecoder.decode(""), 0) == 0;
        if (isNewUser) {
            SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""));
            LaunchManager.setNewUser(true);
        }

        // Initialization runs only for a new user whose stored boolean is still false. The two
        // other branches track separate events, one for existing users and one for new users whose
        // flag is already set.
        boolean shouldInit = !KeyValueStore.getBoolean(TextDecoder.decode("")) && isNewUser;
        if (shouldInit) {
            initAd(Utils.getApp());
        } else if (!isNewUser) {
            SensorsDataHelper.trackSdkEvent(TextDecoder.decode(""), TextDecoder.decode(""));
        } else {
            SensorsDataHelper.trackSdkEvent(TextDecoder.decode(""), TextDecoder.decode(""));
        }
    }

    @Override
    public void onForeground(Activity activity) {

    }


}
