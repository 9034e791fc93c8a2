// Stand-in for the keep-alive SDK's KeepAlive entry: it runs no daemon process, so no process is one to skip.
package unnamed;

import android.app.Application;
import android.content.Context;

public class KeepAlive {
    public static void attach(Context base, Application application, Object notificationConfig) {}

    public static void start(Application application) {}

    public static boolean shouldSkipInit(Application application) {
        return false;
    }
}
