package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

public class RomUtils2 {
    private static final RomUtils2 instance = new RomUtils2();

    public static RomUtils2 getInstance() {
        return instance;
    }

    public boolean hasOverlayPermission(Context context) {
        return OverlayPermissionUtils.checkAppOp(context, AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW);
    }
}
