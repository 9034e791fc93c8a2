// Stand-in for the keep-alive SDK's process info: the process it runs in is this one, and it is not disabled.
package unnamed;

import android.app.Application;

public class KeepAliveProcess {
    public static String getProcessName() {
        String name = Application.getProcessName();
        return name == null ? "" : name;
    }

    public static boolean isDisabled() {
        return false;
    }
}
