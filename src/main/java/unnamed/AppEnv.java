/*
 * Reports fixed build flags, with release on and debug off, and forwards context requests to
 * AppContext.
 */
package unnamed;

import android.content.Context;

public class AppEnv {

    public static boolean isReleaseMode() {
        return true;
    }

    public static boolean isDebugEnabled() {
        return false;
    }

    public static Context getContext() {
        return AppContext.getContext();
    }
}
