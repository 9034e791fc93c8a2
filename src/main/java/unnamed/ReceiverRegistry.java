/*
 * Static hooks for the notification features. prepare calls release on the notification provider
 * obtained from FeatureConfigManager. registerReceiver registers six receivers with the
 * application: battery, charging, install, lockscreen, time tick and notification clean. attach
 * has the same provider register its own receiver and start its service.
 */
package unnamed;

import android.app.Application;

import com.galbelix.notification.receiver.BatteryReceiver;
import com.galbelix.notification.receiver.ChargeReceiver;
import com.galbelix.notification.receiver.InstallReceiver;
import com.galbelix.notification.receiver.LockscreenReceiver;
import com.galbelix.notification.receiver.NotificationCleanReceiver;
import com.galbelix.notification.receiver.TimeTickReceiver;

public class ReceiverRegistry {

    // fetches the scene notifications' config (the provider's release() runs ConfigFetcher)
    public static void prepare() {
        FeatureConfigManager.getInstance().getNotificationProvider().release();
    }

    public static void registerReceiver(Application application) {
        BatteryReceiver.register(application);
        ChargeReceiver.register(application);
        InstallReceiver.register(application);
        LockscreenReceiver.register(application);
        TimeTickReceiver.register(application);
        NotificationCleanReceiver.register(application);
    }

    public static void attach(Application application) {
        FeatureConfigManager.getInstance().getNotificationProvider().registerReceiver(application);
        FeatureConfigManager.getInstance().getNotificationProvider().startService(application);
    }
}
