/*
 * Checks whether the app may post notifications and whether the system restricts its background
 * work. The restriction check reports false below Android P.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

public class NotifyPermissionChecker {

    public static boolean isPermitted(Context ctx) {
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled();
    }

    public static boolean isRestricted(Context ctx) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).isBackgroundRestricted();
    }
}
