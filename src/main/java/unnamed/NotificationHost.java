/*
 * Static holder for the Application passed to initialize. getApplication returns null until then,
 * and a later initialize call replaces the stored value.
 */
package unnamed;

import android.app.Application;

public class NotificationHost {
    private static Application application;

    public static void initialize(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
