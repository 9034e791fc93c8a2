/*
 * Manages one device-admin component that is built from the nested receiver class. removeAdmin
 * deactivates that admin only if it is currently active. hasUninstallPermission returns true only
 * while the admin is inactive, because Android blocks uninstalling an app whose device admin is
 * active.
 */
package unnamed;

import android.app.Activity;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;

public class DeviceAdminManager {

    /**
     * The receiver is empty; only its class identifies the admin component in both policy calls.
     */
    public static class AdminReceiver extends DeviceAdminReceiver {
    }

    private static ComponentName admin(Context context) {
        return new ComponentName(context, AdminReceiver.class);
    }

    private static DevicePolicyManager policyManager(Context context) {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public static void removeAdmin(Activity activity) {
        if (policyManager(activity).isAdminActive(admin(activity))) {
            policyManager(activity).removeActiveAdmin(admin(activity));
        }
    }

    public static boolean hasUninstallPermission(Context context) {
        return !policyManager(context).isAdminActive(admin(context));
    }
}
