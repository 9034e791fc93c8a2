package unnamed;

import android.app.Application;

import com.galbelix.notification.receiver.BatteryReceiver;
import com.galbelix.notification.receiver.ChargeReceiver;
import com.galbelix.notification.receiver.InstallReceiver;
import com.galbelix.notification.receiver.LockscreenReceiver;
import com.galbelix.notification.receiver.NotificationCleanReceiver;
import com.galbelix.notification.receiver.TimeTickReceiver;

public class ReceiverRegistry {
    public static void prepare() {
    }

    public static void registerReceiver(Application application) {
        BatteryReceiver.register(application);
        ChargeReceiver.register(application);
        InstallReceiver.register(application);
        LockscreenReceiver.register(application);
        NotificationCleanReceiver.register(application);
        TimeTickReceiver.register(application);
    }

    public static void attach(Application application) {
    }
}
