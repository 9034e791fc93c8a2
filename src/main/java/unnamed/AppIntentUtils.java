/*
 * Static helpers around PackageManager and ActivityManager. They look up version, label and icon
 * data for installed packages, build and start intents, and probe running processes, tasks,
 * services and usage stats. Most action, permission and system-service names come from
 * TextDecoder.decode at run time, so their literal values do not appear here. Lookups catch their
 * exceptions and return an empty string, 0, null or false instead. Several starters go through
 * startActivitySafe, which turns a failed launch into a false result.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppIntentUtils {

    private static long lastUsageQueryTime;

    /**
     * Returns the package's versionName, or an empty string when the lookup throws, for example
     * NameNotFoundException for a package that is not installed; the result can still be null if
     * the package declares no version name.
     */
    public static String getVersionName(Context context, String pkgName) {
        String pkgName2 = "";
        try {
            pkgName2 = context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgName2;
    }

    /**
     * Builds an intent with a decoded action plus NEW_TASK and read-URI-grant flags. When the
     * context is null, or the file is missing or not a regular file, that intent is returned with
     * no data or type.
     */
    public static Intent buildFileIntent(Context context, File f) {
        Intent intent = new Intent(TextDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context == null || !f.exists() || !f.isFile()) return intent;

        Uri uri;
        if (context.getApplicationInfo().targetSdkVersion < 24 || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(f);
        } else {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + TextDecoder.decode(""), f);
        }
        // The MIME type is a decoded constant, so every file gets the same type whatever its
        // extension.
        intent.setDataAndType(uri, TextDecoder.decode(""));
        return intent;
    }

    /**
     * Collects the names of packages whose ApplicationInfo lacks FLAG_SYSTEM; a null context
     * yields null rather than an empty list.
     */
    public static List<String> getNonSystemPackageNames(Context context) {
        if (context == null) return null;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

        List<String> nonSystemList = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfos) {
            // Updated system apps still carry FLAG_SYSTEM, so they are left out as well.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                String pkgName = packageInfo.packageName;
                nonSystemList.add(pkgName);
            }
        }
        return nonSystemList;
    }

    public static Drawable getAppIcon(Context context, ApplicationInfo ai) {
        if (context == null || ai == null) return null;
        PackageManager pm = context.getPackageManager();
        return ai.loadIcon(pm);
    }
    /**
     * The package is resolved to its ApplicationInfo first, so an unknown name ends in the catch
     * and yields null; an OutOfMemoryError while loading the icon also yields null.
     */
    public static Drawable getAppIconByPackage(Context context, String pkg) {
        try {
            if (context == null) return null;
            if (pkg == null) return null;
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            return ai.loadIcon(pm);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e3) {
            return null;
        }
    }

    /**
     * Never returns null: a null argument or a null label gives an empty string.
     */
    public static String getAppName(Context context, ApplicationInfo packageInfo) {
        if (context == null || packageInfo == null) return "";
        PackageManager pm = context.getPackageManager();
        CharSequence appName = packageInfo.loadLabel(pm);
        return appName != null ? appName.toString() : "";
    }

    /**
     * Returns the icon resource id from the package's ApplicationInfo rather than a loaded
     * drawable; 0 covers a package with no icon, a null argument and a failed lookup alike.
     */
    public static int getAppIconResId(Context context, String pkgName) {
        try {
            if (context == null || pkgName == null) return 0;

            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(pkgName, 0);
            return ai.icon;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } catch (OutOfMemoryError e2) {
            return 0;
        }
    }

    /**
     * There is no explicit null check; a null context raises a NullPointerException that the catch
     * turns into an empty string.
     */
    public static String getAppNameByPackage(Context context, String pkgName) {
        String appName = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, 0);
            appName = pm.getApplicationLabel(ai).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Reads the deprecated int versionCode, which on API 28+ holds only the lower 32 bits of the
     * long version code; 0 on any failure.
     */
    public static int getVersionCode(Context context, String pkgName) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Loads the icon of one specific activity component; null arguments, an unknown component or
     * an OutOfMemoryError give null.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        try {
            if (context == null || componentName == null) return null;

            PackageManager pm = context.getPackageManager();
            return pm.getActivityIcon(componentName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError e3) {
            return null;
        }
    }

    // Returns this app's process name.
    public static String getProcessName(Context context) {
        // Android Api 28 以后，可直接获取 processName
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the framework reports the name directly; an empty result falls through
            // to the next attempts.
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }

        // 否则，尝试从文件读取
        try {
            // Second attempt reads the first line of a file whose path is two decoded parts around
            // this process id. An empty file makes readLine return null, and that
            // NullPointerException lands in the same catch as read errors, so the next attempt
            // runs.
            BufferedReader reader = new BufferedReader(new FileReader(new File(TextDecoder.decode("") + android.os.Process.myPid() + TextDecoder.decode(""))));
            String processName = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 还是不行的话，使用ActivityManager
        int pid = android.os.Process.myPid();
        // Third attempt scans the running app processes for this pid. When the list is present but
        // has no match, the method returns null and the reflection step is not reached; that step
        // runs only when the list itself is null.
        ActivityManager manager = (ActivityManager) context.getSystemService(TextDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
            return null;
        }

        // 再不行的话，通过反射获取（后备手段）
        return getProcessNameFromReflection();
    }

    /**
     * Loads a class named by a decoded string without initialising it, then calls a decoded
     * no-argument static method on it, with access checks turned off by setAccessible. Any
     * Throwable, or a result that is not a String, gives null.
     */
    public static String getProcessNameFromReflection() {
        try {
            Class<?> targetClass = Class.forName(TextDecoder.decode(""), false, Application.class.getClassLoader());
            Method nameMethod = targetClass.getDeclaredMethod(TextDecoder.decode(""));
            nameMethod.setAccessible(true);
            Object result = nameMethod.invoke(null);
            if (result instanceof String) {
                return (String) result;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    // 返回外存目录
    public static String getExternalStorageDir() {
        String dir = null;
        String state = Environment.getExternalStorageState();
        if (state.equalsIgnoreCase(TextDecoder.decode(""))) {
            dir = Environment.getExternalStorageDirectory().toString();
        }
        return dir;
    }

    // 根据包名获取默认启动Intent
    public static Intent getLaunchIntent(String pkgName, Context context) {
        // Null arguments give null; getLaunchIntentForPackage itself also returns null for a
        // package with no launcher entry.
        if (pkgName == null || context == null) return null;
        PackageManager pm = context.getPackageManager();
        return pm.getLaunchIntentForPackage(pkgName);
    }

    /**
     * Starts a decoded action in a new task; a failure only prints a stack trace inside
     * startActivitySafe.
     */
    public static void launchPresetAction(Context context) {
        Intent intent = new Intent(TextDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafe(context, intent);
    }

    /**
     * Parses the string and starts it with a decoded action in a new task. The result is true only
     * when startActivity did not throw, so for example an ActivityNotFoundException for an
     * unhandled uri gives false.
     */
    public static boolean startActivityByUri(Context context, final String actionUri) {
        if (actionUri == null) return false;
        Uri uri = Uri.parse(actionUri);
        boolean ok = false;
        if (uri != null) {
            Intent intent = new Intent(TextDecoder.decode(""), uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                ok = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ok;
    }

    // Opens the first uri built from the value, or the second one when the first cannot be resolved.
    public static void openPageWithFallback(Context context, String value) {
        Uri uri = Uri.parse(TextDecoder.decode("") + value);
        Intent intent = new Intent(TextDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager packageManager = context.getPackageManager();
        // The intent is resolved before it is started, so the second uri is tried only when
        // nothing handles the first. If neither resolves, nothing is started and the caller is not
        // told.
        ComponentName resolveInfo = intent.resolveActivity(packageManager);
        if (resolveInfo != null) {
            startActivitySafe(context, intent);
        } else {
            // The same intent object is reused with new data; setting the flags again leaves them
            // as they were.
            intent.setData(Uri.parse(TextDecoder.decode("") + value));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resolveInfo = intent.resolveActivity(packageManager);
            if (resolveInfo != null) {
                startActivitySafe(context, intent);
            }
        }
    }

    public static void checkOrRequestPermission(Context context) {
        // If the decoded permission is already granted, the decoded action is started directly;
        // this call is not wrapped, so a missing handler throws to the caller.
        if (ContextCompat.checkSelfPermission(context, TextDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(TextDecoder.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            if (context instanceof Activity) {
                // Only an Activity can request the permission, so any other context does nothing
                // here. The user's answer arrives in that Activity's onRequestPermissionsResult
                // with request code 1001.
                ActivityCompat.requestPermissions((Activity) context, new String[]{TextDecoder.decode("")}, 1001);
            }
        }
    }

    public static boolean startFileIntent(Context context, File file) {
        // The intent is started from the application context, which is why buildFileIntent sets
        // NEW_TASK. A missing file still leads to a start attempt, with the intent that has no
        // data.
        Intent intent = AppIntentUtils.buildFileIntent(context, file);
        return startActivitySafe(context.getApplicationContext(), intent);
    }

    // 当前正在用户面前执行的Activity
    public static boolean isTopActivity(Context context, String className) {
        // getRunningTasks(1) gives at most the top task, and from API 21 it reports mainly the
        // caller's own tasks and possibly a few others such as home. Any exception, including
        // IndexOutOfBounds on an empty list, yields false.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(TextDecoder.decode(""));
            ActivityManager.RunningTaskInfo cinfo = am.getRunningTasks(1).get(0);
            String runningActivity = cinfo.topActivity.getClassName();
            if (runningActivity.equals(className)) return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static void launchPresetActionUnchecked(Context context) {
        // Has no guard, so a missing handler throws ActivityNotFoundException to the caller;
        // addFlags keeps any flags already on the intent.
        Intent intent = new Intent(TextDecoder.decode(""));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Opens the first uri built from this app's package name, or the second one when the first cannot be resolved.
    public static void openOwnPageWithFallback(Context context) {
        // Same resolve-then-fallback steps as openPageWithFallback, with this app's package name
        // appended to each decoded prefix.
        Uri uri = Uri.parse(TextDecoder.decode("") + context.getPackageName());
        Intent intent = new Intent(TextDecoder.decode(""));
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PackageManager packageManager = context.getPackageManager();
        ComponentName resolveInfo = intent.resolveActivity(packageManager);
        if (resolveInfo != null) {
            startActivitySafe(context, intent);
        } else {
            intent.setData(Uri.parse(TextDecoder.decode("")
                    + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resolveInfo = intent.resolveActivity(packageManager);
            if (resolveInfo != null) {
                startActivitySafe(context, intent);
            }
        }
    }

    public static void launchOtherPresetAction(Context context) {
        // Starts a decoded action in a new task through startActivitySafe, so a failure only
        // prints a stack trace.
        Intent intent = new Intent(TextDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafe(context, intent);
    }

    /**
     * Queries activities for an explicit intent aimed at the component. It is true only when at
     * least one match comes back; null arguments or a thrown exception give false.
     */
    public static boolean isActivityResolvable(Context context, ComponentName componentName) {
        if (context == null || componentName == null) return false;
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(componentName);
            List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
            if (list != null && !list.isEmpty()) return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Any lookup exception, typically NameNotFoundException for an absent package, leaves
     * packageInfo null and so yields false.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (context == null || pkgName == null) return false;
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(pkgName, 0);
        } catch (Exception ignored) {
        }
        return packageInfo != null;
    }

    /**
     * Finds the first running process whose name equals the package name, which by default is the
     * main process's name, and checks that its importance is exactly IMPORTANCE_FOREGROUND. Other
     * processes of the app are not checked, and no match gives false.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getApplicationContext()
                    .getSystemService(TextDecoder.decode(""));
            if (am == null) return false;

            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses == null) return false;

            String curPkgName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(curPkgName)) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean canResolvePresetUri(Context context) {
        // Only resolves the decoded action and uri against installed activities; nothing is
        // started.
        Uri uri = Uri.parse(TextDecoder.decode(""));
        Intent intent = new Intent(TextDecoder.decode(""), uri);

        PackageManager packageManager = context.getPackageManager();
        ComponentName resolveInfo = intent.resolveActivity(packageManager);
        return resolveInfo != null;
    }

    /**
     * Compares the package of the top task's top activity. As with isTopActivity, from API 21 the
     * task list covers mainly the caller's own tasks, and any exception gives false.
     */
    public static boolean isPackageOnTop(Context context, String pkgName) {
        if (context == null || pkgName == null) return false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(TextDecoder.decode(""));
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList.isEmpty()) return false;
            ActivityManager.RunningTaskInfo taskInfo = taskList.get(0);
            String topPkgName = taskInfo.topActivity.getPackageName();
            if (topPkgName.equals(pkgName)) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Queries activities that answer the decoded action and category, and reports whether any of
     * them belongs to the given package; entries without activity info or a package name are
     * skipped.
     */
    public static boolean isPackageMatchingPresetIntent(String pkgName, Context context) {
        if (pkgName == null || context == null) return false;

        Intent intent = new Intent();
        intent.addCategory(TextDecoder.decode(""));
        intent.setAction(TextDecoder.decode(""));
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> ris = pm.queryIntentActivities(intent, 0);
        String packageName;
        if (null != ris) {
            for (ResolveInfo ri : ris) {
                ActivityInfo ai = ri.activityInfo;
                if (ai != null && ai.packageName != null) {
                    packageName = ai.packageName;
                    if (packageName.equals(pkgName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @TargetApi(21)
    private static boolean hasRecentUsageStats(Context context) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, -1);
        long aYearAgo = calendar.getTimeInMillis();
        List<UsageStats> statsList = queryUsageStats2(context,
                UsageStatsManager.INTERVAL_YEARLY, aYearAgo, now);
        return (statsList != null && statsList.size() > 0);
    }

    public static boolean isProcessRunning(Context context, int pid) {
        // True when any running app process visible to the caller has the given pid.
        ActivityManager am = (ActivityManager) context.getSystemService(TextDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == pid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as startActivitySafe but with a request code; true means only that the launch did not
     * throw, not that a result will arrive.
     */
    public static boolean startActivityForResultSafe(Activity activity, Intent intent, int requestCode) {
        boolean ok = false;
        try {
            activity.startActivityForResult(intent, requestCode);
            ok = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ok;
    }

    /**
     * Compares class names among at most 100 running services; from API 26 getRunningServices
     * reports only the caller's own services.
     */
    public static boolean isServiceRunning(Context context, String serviceClsName) {
        ActivityManager am = (ActivityManager) context.getApplicationContext()
                .getSystemService(TextDecoder.decode(""));
        ArrayList<ActivityManager.RunningServiceInfo> serviceInfos = (ArrayList<ActivityManager.RunningServiceInfo>) am.getRunningServices(100);
        for (int i = 0; i < serviceInfos.size(); i++) {
            if (serviceInfos.get(i).service != null
                    && serviceInfos.get(i).service.getClassName().toString().equals(serviceClsName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Any exception during the lookup or the start, including one caused by a package with no
     * launch intent, gives false.
     */
    public static boolean launchApp(Context context, String packageName) {
        boolean ok = false;
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            ok = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ok;
    }

    @TargetApi(21)
    public static List<UsageStats> queryUsageStats2(Context context,
                                                    int interval,
                                                    long beginTime,
                                                    long endTime) {
        List<UsageStats> statsList = null;
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(TextDecoder.decode(""));
            statsList = usm.queryUsageStats(interval, beginTime, endTime);
        } catch (Exception ex) {
        }
        return statsList;
    }

    /**
     * Shared starter: true when startActivity returned normally, false after printing any
     * exception such as ActivityNotFoundException.
     */
    public static boolean startActivitySafe(Context context, Intent intent) {
        boolean ok = false;
        try {
            context.startActivity(intent);
            ok = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ok;
    }

}
