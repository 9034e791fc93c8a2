/*
 * Builds BoostItem entries, each holding a package name, an app label and a system-app flag. An
 * entry comes either from copying an InstalledAppInfo or from resolving a running service's
 * package.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class RunningAppUtils {

    public static BoostItem buildProcessInfoFromPackage(Context context, InstalledAppInfo appInfo) {
        BoostItem item = new BoostItem();
        item.setPackageName(appInfo.getPackageName());
        item.setAppName(appInfo.getAppName());
        item.setSystemApp(appInfo.isSystemApp());
        return item;
    }

    public static BoostItem buildProcessInfoFromService(Context context, ActivityManager.RunningServiceInfo service) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        // Throws NameNotFoundException when the package manager cannot find the service's package,
        // so callers must catch it.
        ApplicationInfo info = pm.getApplicationInfo(service.service.getPackageName(), 0);
        BoostItem item = new BoostItem();
        item.setPackageName(info.packageName);
        item.setAppName(pm.getApplicationLabel(info).toString());
        // FLAG_SYSTEM is a single bit in flags, so any nonzero masked value marks a system app.
        item.setSystemApp((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        return item;
    }
}
