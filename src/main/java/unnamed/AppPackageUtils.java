/*
 * Static helpers for package label, icon and version lookups, launching apps and uris, finding the
 * current process name, and hiding this app's task from the recents screen. The process name comes
 * from Application.getProcessName on API 28+, and on older versions from a decoded file path with
 * reflection as the fallback. isMainProcess compares that name with the manifest process name.
 * Lookups return null, 0, an empty string or false on failure instead of throwing.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class AppPackageUtils {


    /**
     * Queries activities for a decoded action and category, limited to this app's own package, and
     * returns the class name of the first match; it is null when the app's own package info cannot
     * be read or nothing matches.
     */
    public static String getLauncherActivityName(Context context) {
        PackageInfo packageInfo = null;

        try {
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }

        Intent intent = new Intent(TextDecoder.decode(""), null);
        intent.addCategory(TextDecoder.decode(""));
        intent.setPackage(packageInfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);

        // When several activities qualify, the order of the query result decides which one is
        // returned.
        ResolveInfo resolveInfo = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            // packagename = 参数packname
            String packageName = resolveInfo.activityInfo.packageName;
            return resolveInfo.activityInfo.name;
        }
        return null;
    }

    /**
     * A class matches by equal name or by appearing as a substring, so "com.x.Main" also matches a
     * base activity named "com.x.MainSettings".
     */
    private static boolean matchesAnyClass(String className, List<Class<?>> targetClasses) {
        for (Class<?> clazz : targetClasses) {
            if (className.equals(clazz.getName()) || className.contains(clazz.getName())) {
                return true;
            }
        }

        return false;
    }

    public static Drawable getAppIcon(Context context, String appPackageName) {

        // A null or empty package name returns null before PackageManager is used; an unknown
        // package also gives null.
        if (context == null || TextUtils.isEmpty(appPackageName)) {
            return null;
        }
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo aInfo;
        try {
            aInfo = pm.getApplicationInfo(appPackageName, 0);
            return aInfo.loadIcon(pm);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context, String packageName) {
        try {
            // Returns null, not an empty string, when the lookup or label loading throws.
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager).toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 返回app的versioncode
     *
     * @return 应用程序版本号
     */
    public static int getAppVersionCode(Context context, String packname) {
        // Returns 0 when the package cannot be looked up.
        int versionCode = 0;
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packname, 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * 获取当前进程名
     *
     * @return 进程名
     */
    public static String getCurrentProcessName() {
        try {
            // On API 28+ the framework value is returned as it is, even when empty; the file and
            // reflection steps run only on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName();
            }
            String processName = getProcessNameFromProc();
            if (TextUtils.isEmpty(processName)) {
                processName = getProcessNameFromReflection();
            }
            return processName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 返回app的versionName
     *
     * @param context 上下文
     * @param packname 包名
     * @return 应用程序版本号
     */
    public static String getAppVersionName(Context context, String packname) {
        String versionName = "";
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packname, 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Mirrors the reflective lookup in AppIntentUtils. A decoded class is loaded without
     * initialisation and a decoded static method is invoked; any Throwable or a result that is not
     * a String gives null.
     */
    private static String getProcessNameFromReflection() {
        String processName = null;
        try {
            Class<?> activityThreadClass = Class.forName(TextDecoder.decode(""), false,
                    Application.class.getClassLoader());
            Method method = activityThreadClass.getDeclaredMethod(TextDecoder.decode(""));
            method.setAccessible(true);
            Object object = method.invoke(null);
            if (object instanceof String) {
                processName = (String) object;
            }
        } catch (Throwable e) {
            // ignore
        }
        return processName;
    }

    /**
     * Reads up to 256 bytes from a decoded path and builds the string with a decoded charset name;
     * null when nothing was read or anything fails.
     */
    private static String getProcessNameFromProc() {
        FileInputStream input = null;
        try {
            String processName;
            final String filePath = TextDecoder.decode("");
            input = new FileInputStream(filePath);
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // The loop stops at end of file (-1), at the first zero byte, or after 256 bytes. So
            // "app:remote" followed by a NUL keeps only "app:remote", and a longer name is cut at
            // 256 bytes.
            while ((b = input.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte) b;
            }
            if (len > 0) {
                processName = new String(buffer, 0, len, TextDecoder.decode(""));
                return processName;
            }
        } catch (Throwable e) {
            // ignore
        } finally {
            // The finally closes the stream on every path, including the early return.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取进程名
     */
    public static String getProcessName(Context context) {
        // Returns the process name declared for the application, by default the package name, not
        // the name of the process actually running; an empty string on a null context or failure.
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo applicationInfo = context.getApplicationContext()
                    .getApplicationInfo();
            return applicationInfo.processName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取栈顶部Activity
     */
    public static String getTopActivityClassName(Context context) {
        // Takes up to 10 running tasks, picks the first whose top or base activity belongs to this
        // package, and returns that task's top activity class; null when the list is null or
        // empty.
        ActivityManager am = (ActivityManager) context.getSystemService(TextDecoder.decode(""));
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = am.getRunningTasks(10);
        String localPkgName = context.getPackageName();
        if (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) {
            int size = runningTaskInfoList.size();
            // falls back to the first task when none belongs to this package
            int topActivityIndex = 0;
            for (int i = 0; i < size; i++) {

                ActivityManager.RunningTaskInfo taskInfo = runningTaskInfoList.get(i);
                if (taskInfo.topActivity.getPackageName().equals(localPkgName)
                        || taskInfo.baseActivity.getPackageName().equals(localPkgName)) {
                    topActivityIndex = i;
                    break;
                }
            }
            return runningTaskInfoList.get(topActivityIndex).topActivity.getClassName();

        }
        return null;
    }


    public static void openUri(String url, Context context) {
        Intent intent = new Intent();
        intent.setAction(TextDecoder.decode(""));
        // The url is appended to a decoded prefix, and a decoded MIME type is set; starting goes
        // through startActivitySafely, so a failure is only printed.
        Uri content_url = Uri.parse(TextDecoder.decode("") + url);
        intent.setDataAndType(content_url, TextDecoder.decode(""));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivitySafely(context, intent);

    }


    /**
     * Answers true whenever either name cannot be determined, so work meant only for the main
     * process still runs when a lookup fails. Otherwise the names are compared exactly, so "pkg"
     * against "pkg:push" gives false.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = getProcessName(context);
        if (TextUtils.isEmpty(processName)) {
            return true;
        }
        String curProcess = getCurrentProcessName();
        if (TextUtils.isEmpty(curProcess)) {
            return true;
        }
        return processName.equals(curProcess);
    }


    public static boolean isPackageInstalled(Context context, String packageName) {
        // Empty names are rejected up front; for an absent package getPackageInfo throws, which is
        // printed and yields false.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo properyInfo = null;
        try {
            properyInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // 未找到应用 属于正常情况 不需要抛出异常
        }
        return properyInfo != null;
    }

    /**
     * 根据包名启动app
     */
    public static boolean launchApp(Context context, String packageName) {
        // True only when startActivity returned normally; any exception is printed and gives
        // false.
        try {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 在最近任务里剔除任务
     */
    public static void excludeFromRecents(Context context) {
        // Marks the first entry of getAppTasks as excluded from recents. AppTask needs API 21, so
        // below that nothing happens.
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(TextDecoder.decode(""));
            if (activityManager == null) {
                return;
            }
            // 5.0以及以上使用AppTask
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                if (activityManager != null && activityManager.getAppTasks() != null
                        && activityManager.getAppTasks().size() > 0) {
                    activityManager.getAppTasks().get(0).setExcludeFromRecents(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * start intent safely
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // Same contract as AppIntentUtils.startActivitySafe: true when the start did not throw.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 在最近任务里剔除任务(指定多个 class 中的任意一个)
     */
    public static void excludeFromRecentsExcept(Context context, List<Class<?>> targetClasses) {
        // Returns without changes below API 21, when the app has no tasks, or when the first task
        // has no info.
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(TextDecoder.decode(""));
            if (activityManager == null) {
                return;
            }

            if (android.os.Build.VERSION.SDK_INT < 21) {
                return;
            }

            if (activityManager.getAppTasks() == null) {
                return;
            }

            if (activityManager.getAppTasks().size() == 0) {
                return;
            }

            ActivityManager.AppTask appTask = activityManager.getAppTasks().get(0);

            if (appTask.getTaskInfo() == null) {
                return;
            }

            // RecentTaskInfo.baseActivity is read only on API 23+, so on API 21 and 22 the task is
            // hidden without checking targetClasses.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityManager.RecentTaskInfo taskInfo = activityManager.getAppTasks().get(0).getTaskInfo();
                ComponentName baseActivity = taskInfo.baseActivity;
                SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode("") + baseActivity.getClassName());
                // A null targetClasses never matches, so in that case the task is hidden.
                if (targetClasses != null && matchesAnyClass(baseActivity.getClassName(), targetClasses)) {
                    SwitchableLogger.logSkipped(TextDecoder.decode(""), TextDecoder.decode(""));
                    return;
                }
            }

            SwitchableLogger.log(TextDecoder.decode(""), TextDecoder.decode(""));
            activityManager.getAppTasks().get(0).setExcludeFromRecents(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
