// Stand-in for the outside-scene SDK's lock screen: this build has no lock screen, so starting one shows nothing.
package unnamed;

import android.content.Context;

public class LockScreenHelper {
    public static final LockScreenHelper INSTANCE = new LockScreenHelper();
    private static boolean running;

    public void startLockScreen(Context context) {
        running = true;
    }

    public static void stop() {
        running = false;
    }
}
