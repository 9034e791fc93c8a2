/*
 * Lists processes by scanning the numeric directories under /proc and building AndroidAppProcess
 * or AndroidProcess objects from them. Entries that fail to parse or are not app processes are
 * skipped. getRunningProcesses uses this scan on API 22 and up, and ActivityManager below that. A
 * static debugEnabled flag, set through setDebugEnabled, decides whether the logDebug helpers
 * report the /proc read failures the scans hit. isHidePidEnabled reads /proc/mounts and falls back
 * to a UID lookup.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.AndroidProcess;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AndroidProcessUtils {

    public static final String TAG = "AndroidProcesses";

    /**
     * Compared with the UID that Process.getUidForName returns for "readproc" in isHidePidEnabled.
     */
    private static final int READPROC_GID = 3009;
    /**
     * Static and shared by every caller. It gates both logDebug and logDebugFormatted.
     */
    private static boolean debugEnabled;

    /**
     * The constructor is public but throws, so any attempt to instantiate fails at run time.
     */
    public AndroidProcessUtils() {
        throw new AssertionError("no instances");
    }

    /**
     * The string is formatted only when args are given, so a format with '%' and no args is logged
     * literally. Example: logDebug(e, "Error reading from /proc/%d.", 42) logs "Error reading from
     * /proc/42." with e's stack trace.
     */
    public static void logDebug(Throwable t, String format, Object... args) {
        if (debugEnabled) {
            if (args.length != 0) {
                format = String.format(format, args);
            }
            Log.d(TAG, format, t);
        }
    }

    /**
     * On API 22 and up this builds one RunningAppProcessInfo per AndroidAppProcess. On older
     * versions it returns ActivityManager's own list, and only that path uses context.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningProcesses(Context context) {
        if (Build.VERSION.SDK_INT >= 22) {
            // convert to RunningAppProcessInfo for backwards compatibilty
            List<ActivityManager.RunningAppProcessInfo> infos = new ArrayList<ActivityManager.RunningAppProcessInfo>();
            for (AndroidAppProcess process : AndroidProcessUtils.getAndroidAppProcesses()) {
                // The null argument is the package list, so callers get no package names on this
                // path; only the name, pid and the uid copied next are filled in.
                ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo(process.name, process.pid, null);
                processInfo.uid = process.uid;
                infos.add(processInfo);
            }
            return infos;
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return am.getRunningAppProcesses();
        }
    }

    /**
     * Get a list of {@link AndroidAppProcess}s running on the device.
     *
     * @return Running processes.
     */
    public static List<AndroidAppProcess> getAndroidAppProcesses() {
        List<AndroidAppProcess> processes = new ArrayList<AndroidAppProcess>();
        // iterate over all the files in /proc
        for (File file : new File("/proc").listFiles()) {
            // only directories with a numeric name are processes
            if (file.isDirectory()) {
                int pid;
                try {
                    // Non-numeric entries such as "self" throw here and are skipped.
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }
                try {
                    // might throw an IOException or NotAndroidAppProcessException
                    AndroidAppProcess process = new AndroidAppProcess(pid);
                    processes.add(process);
                } catch (AndroidAppProcess.NotAndroidAppProcessException e) {
                    // not an app process, skip it
                } catch (IOException e) {
                    // A read failure drops only this pid and the scan goes on; it is reported only
                    // while debug is enabled.
                    logDebug(e, "Error reading from /proc/%d.", pid);
                }
            }
        }
        return processes;
    }

    /**
     * Same /proc scan as getAndroidAppProcesses, narrowed further. Only foreground processes are
     * kept, and the filter below also requires a launch intent for the package. For example, a
     * foreground uid 10057 named "pkg" with a launcher activity is kept, while uid 1000 or
     * "pkg:remote" is dropped.
     */
    public static List<AndroidAppProcess> getLaunchableAppProcesses(Context context) {
        List<AndroidAppProcess> processes = new ArrayList<AndroidAppProcess>();
        File dir = new File("/proc");
        File[] files = dir.listFiles();

        // Fetched once and used for the launch-intent lookup of every candidate.
        PackageManager pm = context.getPackageManager();

        for (File file : files) {
            if (file.isDirectory()) {
                int pid;
                try {
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }
                try {
                    AndroidAppProcess process = new AndroidAppProcess(pid);
                    if (process.foreground) {
                        int uid = process.uid;
                        // keep UIDs outside the 1000-9999 system range and skip "package:suffix" processes
                        if ((uid < 1000 || uid > 9999) && !process.name.contains(":")
                                && pm.getLaunchIntentForPackage(process.getPackageName()) != null) {
                            processes.add(process);
                        }
                    }
                } catch (AndroidAppProcess.NotAndroidAppProcessException e) {
                    // not an app process, skip it
                } catch (IOException e) {
                    logDebug(e, "Error reading from /proc/%d.", pid);
                }
            }
        }
        return processes;
    }


    /**
     * Like getAndroidAppProcesses, but every numeric pid becomes an AndroidProcess; only
     * IOException can drop an entry.
     */
    public static List<AndroidProcess> getAndroidProcesses() {
        List<AndroidProcess> processes = new ArrayList<AndroidProcess>();
        for (File file : new File("/proc").listFiles()) {
            // only directories with a numeric name are processes
            if (file.isDirectory()) {
                int pid;
                try {
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    continue;
                }
                try {
                    // might throw an IOException
                    AndroidProcess process = new AndroidProcess(pid);
                    processes.add(process);
                } catch (IOException e) {
                    logDebug(e, "Error reading from /proc/%d.", pid);
                }
            }
        }
        return processes;
    }

    /**
     * Returns true if our own process is in the foreground.
     *
     * @return {@code true} if our own process is in the foreground.
     */
    public static boolean isOwnProcessInForeground() {
        // Any exception, including NotAndroidAppProcessException, is logged under debug and gives
        // false.
        try {
            int pid = android.os.Process.myPid();
            AndroidAppProcess process = new AndroidAppProcess(pid);
            return process.foreground;
        } catch (Exception e) {
            logDebug(e, "Error finding our own process");
        }
        return false;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Check if {@code /proc} was mounted with {@code hidepid=1} or {@code hidepid=2}.
     * Falls back to checking for the UID 'readproc' if no /proc mount entry is found
     * or /proc/mounts cannot be read.
     *
     * @return {@code true} if hidepid is used
     */
    public static boolean isHidePidEnabled() {
        // result stays false unless a /proc line is found, and that case returns at once. The
        // finally block closes the reader on the early return as well as on errors.
        BufferedReader reader = null;
        boolean result = false;
        try {
            reader = new BufferedReader(new FileReader("/proc/mounts"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Mount lines are split on whitespace. Only lines with exactly six fields are
                // considered: field 1 is the mount point and field 3 is the option list. Example:
                // "proc /proc proc rw,nosuid,hidepid=2 0 0" returns true.
                String[] split = line.split("\\s+");
                if (split.length != 6) {
                    continue;
                }
                if (!split[1].equals("/proc")) {
                    continue;
                }
                result = split[3].contains("hidepid=1") || split[3].contains("hidepid=2");
                return result;
            }
        } catch (IOException e) {
            Log.d(TAG, "Error reading /proc/mounts. Checking if UID 'readproc' exists.");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only when no /proc entry was found or reading failed, so result is false here
        // and the answer depends on the "readproc" UID being 3009.
        return android.os.Process.getUidForName("readproc") == READPROC_GID || result;
    }

    /**
     * Same as logDebug but without a throwable.
     */
    public static void logDebugFormatted(String format, Object... args) {
        if (debugEnabled) {
            if (args.length != 0) {
                format = String.format(format, args);
            }
            Log.d(TAG, format);
        }
    }

    public static void setDebugEnabled(boolean flag) {
        debugEnabled = flag;
    }

    /*
     * #
     * # ProcessNameComparator
     * #
     */
    public static final class ProcessNameComparator implements Comparator<AndroidProcess> {

        /**
         * Sorts by name ignoring case, e.g. "alpha" before "Beta". A null name on either side
         * throws NullPointerException.
         */
        @Override
        public int compare(AndroidProcess lhs, AndroidProcess rhs) {
            return lhs.name.compareToIgnoreCase(rhs.name);
        }
    }
}
