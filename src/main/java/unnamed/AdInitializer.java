package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.Utils;

public class AdInitializer implements ActivityTracker.ActivityListener {
    private static AdInitializer instance;


    private AdInitializer() {
    }

    private void initAd(Context context) {
        SensorsDataHelper.trackSdkEvent(StringDecoder.decode(""), null);

        if (SettingsCache.isDefaultEnabled()) {
            SensorsDataHelper.trackSdkEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        if (SettingsCache.isCachedFlag()) {
            SensorsDataHelper.trackSdkEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        if (!KeyValueStore.getBoolean(StringDecoder.decode(""))) {
            SensorsDataHelper.trackSdkEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        if (!LaunchManager.canProceed()) {
            SensorsDataHelper.trackSdkEvent(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        LaunchManager.setup(context, ServiceManager.getInstance()
                .getToolConfigService().getStartupConfig());

        KeyValueStore.putBoolean(StringDecoder.decode(""), true);

        if (ServiceManager.getInstance().getToolDeskTopService().isAvailable()) {
            SensorsDataHelper.trackDeviceEvent(StringDecoder.decode(""), "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ServiceManager.getInstance().getToolDeskTopService()
                        .showOnOreo(context);
            }
        } else {
            SensorsDataHelper.trackDeviceEvent(StringDecoder.decode(""), "");
            ServiceManager.getInstance().getToolDeskTopService()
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
        if (!KeyValueStore.getBoolean(StringDecoder.decode(""))) {
            initAd(activity);
        } else {
            SensorsDataHelper.trackSdkEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    @Override public void onActivityDestroyed(Activity activity) { }

    public void initIfNeeded() {
        boolean isNewUser = KeyValueStore.getInt(StringDecoder.decode(""), 0) == 0;
        if (isNewUser) {
            Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
            LaunchManager.setNewUser(true);
        }

        boolean shouldInit = !KeyValueStore.getBoolean(StringDecoder.decode("")) && isNewUser;
        if (shouldInit) {
            initAd(Utils.getApp());
        } else if (!isNewUser) {
            SensorsDataHelper.trackSdkEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            SensorsDataHelper.trackSdkEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    @Override
    public void onForeground(Activity activity) {

    }


}
