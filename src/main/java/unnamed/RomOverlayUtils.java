/*
 * Eager singleton whose hasOverlayPermission returns OverlayPermissionUtils.checkAppOp for the
 * system alert window app op, the op that governs drawing over other apps.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

public class RomOverlayUtils {
    private static final RomOverlayUtils instance = new RomOverlayUtils();

    public static RomOverlayUtils getInstance() {
        return instance;
    }

    public boolean hasOverlayPermission(Context context) {
        return OverlayPermissionUtils.checkAppOp(context, AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW);
    }
}
