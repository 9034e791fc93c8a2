/*
 * Reads app metadata from two sources and stores it in a third. APK files on disk become ApkInfo,
 * and installed packages become InstalledAppInfo. InstalledAppInfo also converts to and from
 * database rows: toContentValues builds a row and fromCursor reads one back. Column names and the
 * required APK suffix all come from TextDecoder.decode, so both directions depend on those decoded
 * keys matching. Each method returns null instead of throwing when its main input is null.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;

public class AppInfoUtils {

    public static ApkInfo getAppInfoFromApk(Context mContext, String apkPath) {
        if (mContext == null) {
            return null;
        }
        PackageManager pm = mContext.getPackageManager();
        return parseApkInfo(pm, apkPath);
    }

    /**
     * Null is returned for a null manager, a null or empty path, a path without the decoded
     * suffix, or a missing file. Once the file exists, an ApkInfo with path, size and modification
     * time is always returned, even when the archive cannot be parsed; in that case no PackageInfo
     * or name is set.
     */
    public static ApkInfo parseApkInfo(PackageManager pm, String apkPath) {
        if (pm == null) {
            return null;
        }
        if (apkPath == null) {
            return null;
        }
        if (TextUtils.isEmpty(apkPath))
            return null;
        if (!apkPath.endsWith(TextDecoder.decode("")))
            return null;

        File file = new File(apkPath);
        if (!file.exists()) {
            return null;
        }
        ApkInfo appcation_info = new ApkInfo();
        appcation_info.setApkPath(apkPath);
        appcation_info.setFileSize(file.length());
        appcation_info.setLastModified(file.lastModified());
        // Flags of 0 request only the basic package fields.
        PackageInfo pi = pm.getPackageArchiveInfo(apkPath, 0);
        if (pi != null) {
            if (pi.applicationInfo != null) {
                // An archive's ApplicationInfo has no install location, so both source paths are
                // pointed at the APK so that getApplicationLabel can load the label from the
                // archive's own resources.
                pi.applicationInfo.sourceDir = apkPath;
                pi.applicationInfo.publicSourceDir = apkPath;
                Object label = pm.getApplicationLabel(pi.applicationInfo).toString();
                String appname = label == null ? null : label.toString();
                appcation_info.setAppName(appname);
            }

            appcation_info.setPackageInfo(pi);
        }
        return appcation_info;
    }

    /**
     * Returns null if either argument is null. When the package has no ApplicationInfo, only the
     * PackageInfo is attached and the name and system flag stay unset.
     */
    public static InstalledAppInfo buildAppInfo(PackageManager pm, PackageInfo packageInfo) {
        if (pm == null || packageInfo == null) return null;
        InstalledAppInfo appInfo = new InstalledAppInfo();

        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        if (applicationInfo != null) {
            Object label = pm.getApplicationLabel(applicationInfo).toString();
            String label1 = label == null ? null : label.toString();
            appInfo.setAppName(label1);

            // An app counts as a system app if either flag is set. A preinstalled app that was
            // later updated, for example, carries FLAG_UPDATED_SYSTEM_APP and still counts.
            appInfo.setSystemApp((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
        }

        appInfo.setPackageInfo(packageInfo);
        return appInfo;
    }


    /**
     * Reads only the cursor's current row, so the caller must position it first. Integer columns
     * become booleans only when equal to 1; any other value, such as 2, reads as false.
     */
    public static InstalledAppInfo fromCursor(Cursor cursor) {

        if (cursor == null) return null;

        InstalledAppInfo appInfo = new InstalledAppInfo();
        appInfo.setId(cursor.getLong(cursor.getColumnIndex(TextDecoder.decode(""))));
        appInfo.setAppName(cursor.getString(cursor.getColumnIndex(TextDecoder.decode(""))));
        appInfo.setEnabled(cursor.getInt(cursor.getColumnIndex(TextDecoder.decode(""))) == 1);
        appInfo.setAppSize(cursor.getLong(cursor.getColumnIndex(TextDecoder.decode(""))));
        appInfo.setSystemApp(cursor.getInt(cursor.getColumnIndex(TextDecoder.decode(""))) == 1);
        appInfo.setSelected(cursor.getInt(cursor.getColumnIndex(TextDecoder.decode(""))) == 1);
        // A fresh PackageInfo holds just the five stored fields; its applicationInfo stays null,
        // so callers cannot rely on it for rows read from the database.
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = cursor.getString(cursor.getColumnIndex(TextDecoder.decode("")));
        packageInfo.versionCode = cursor.getInt(cursor.getColumnIndex(TextDecoder.decode("")));
        packageInfo.versionName = cursor.getString(cursor.getColumnIndex(TextDecoder.decode("")));
        packageInfo.firstInstallTime = cursor.getLong(cursor.getColumnIndex(TextDecoder.decode("")));
        packageInfo.lastUpdateTime = cursor.getLong(cursor.getColumnIndex(TextDecoder.decode("")));
        appInfo.setPackageInfo(packageInfo);
        return appInfo;
    }

    /**
     * 将AppInfo2对象转换成ContentValues对象
     */
    public static ContentValues toContentValues(InstalledAppInfo app) {
        // The columns mirror those read by fromCursor. Enabled and system are written as 1 or 0 so
        // fromCursor's equals-1 test restores them, while selected is put as a boolean value.
        if (app == null) return null;
        ContentValues contentValues = new ContentValues();

        contentValues.put(TextDecoder.decode(""), app.getPackageName());
        contentValues.put(TextDecoder.decode(""), app.getAppName());
        contentValues.put(TextDecoder.decode(""), app.getVersionCode());

        contentValues.put(TextDecoder.decode(""), app.getVersionName());
        contentValues.put(TextDecoder.decode(""), app.isEnabled() ? 1 : 0);
        contentValues.put(TextDecoder.decode(""), app.isSystemApp() ? 1 : 0);
        contentValues.put(TextDecoder.decode(""), app.getFirstInstallTime());
        contentValues.put(TextDecoder.decode(""), app.getLastUpdateTime());
        contentValues.put(TextDecoder.decode(""), app.isSelected());
        return contentValues;
    }
}
