/*
 * Static helpers that get contexts from the shared CommonApp instance and wrap common Android
 * queries. They cover package details through AppPackageUtils, resource lookup by name, permission
 * and usage-access checks, notification state, and intents that open system settings screens.
 * Nothing is cached, so each call queries the platform again.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lorvaria.base.CommonApp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppContext {

    public static Context getContext() {
        return CommonApp.getInstance().getContext();
    }

    public static Application getApplication() {
        return CommonApp.getInstance().getApplication();
    }

    public static Context getApplicationContext() {
        return CommonApp.getInstance().getAppContext();
    }

    /**
     * The colour is resolved through getContext(), so theme-dependent colours follow that context.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    public static String getAppName(Context context) {
        return AppPackageUtils.getAppName(context, context.getPackageName());
    }

    public static String getAppVersionName(Context context, String packageName) {
        return AppPackageUtils.getAppVersionName(context, packageName);
    }

    public static int getAppVersionCode(Context context, String packageName) {
        return AppPackageUtils.getAppVersionCode(context, packageName);
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        return AppPackageUtils.getAppIcon(context, packageName);
    }

    public static Drawable getResourceIcon(Context context, String name) {
        // getIdentifier returns 0 when no drawable has this name. That case is mapped to null
        // instead of asking getDrawable for an invalid id.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public static Drawable getSystemIcon(Context context, String name) {
        // Searches only the framework's "android" package, but loads the drawable through the
        // given context.
        int id = Resources.getSystem().getIdentifier(name, "drawable", "android");
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /**
     * A Drawable is returned as it is, an Integer is treated as a resource id, and anything else
     * becomes a file path via String.valueOf. Null therefore becomes the path "null", and
     * createFromPath returns null when the file can't be decoded.
     */
    public static Drawable resolveImage(Context context, Object source) {
        if (source instanceof Drawable) return (Drawable) source;
        if (source instanceof Integer) return ContextCompat.getDrawable(context, (Integer) source);
        return Drawable.createFromPath(String.valueOf(source));
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppPackageUtils.isPackageInstalled(context, packageName);
    }

    public static boolean isWechatInstalled(Context context) {
        // Creates a WeChat API object with a null app id only to ask whether WeChat is installed.
        return WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }

    public static boolean launchApp(Context context, String packageName) {
        return AppPackageUtils.launchApp(context, packageName);
    }

    /**
     * Reports only whether WRITE_EXTERNAL_STORAGE is granted.
     */
    public static boolean isAvailable(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasUsageAccess(Context context) {
        // Only MODE_ALLOWED counts, so MODE_DEFAULT (no user decision yet) and MODE_IGNORED both
        // give false.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    public static void openUsageAccessSettings(Activity activity) {
        // Needs an Activity because no FLAG_ACTIVITY_NEW_TASK is added, unlike
        // openNotificationSettings.
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen, and
        // EXTRA_APP_PACKAGE points the settings page at this app.
        context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void showPermissionTip(Activity activity, String message, boolean cancelable) {
        // A null activity shows nothing. OK opens this app's details page in system settings, and
        // Cancel only dismisses the dialog.
        if (activity == null) return;
        new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }
}
