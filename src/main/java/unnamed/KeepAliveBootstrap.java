/*
 * Starts KeepAlive only for a non-null application that is running in its main process; other
 * processes skip it.
 */
package unnamed;

import android.app.Application;

public class KeepAliveBootstrap {

    public static void initIfAllowed(Application application) {
        if (application != null && AppPackageUtils.isMainProcess(application)) {
            KeepAlive.start(application);
        }
    }
}
