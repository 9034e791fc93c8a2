/*
 * Reports memory figures in bytes from two sources. ActivityManager.MemoryInfo supplies total and
 * available RAM, and a line scan of /proc/meminfo supplies swap and cached memory. The overload of
 * getTotalMemory without arguments uses CommonApp's context.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.lorvaria.base.CommonApp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryInfoHelper {

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public static long getTotalMemory(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static long getTotalMemory() {
        return getTotalMemory(CommonApp.getInstance().getContext());
    }

    public static long getAvailableMemory(Context context) {
        return memoryInfo(context).availMem;
    }

    public static long getSwapUsage() {
        // Swap in use is SwapTotal minus SwapFree; a failed read counts as 0, so a failed SwapFree
        // read reports all swap as used.
        return readMeminfo("SwapTotal:") - readMeminfo("SwapFree:");
    }

    public static long getCachedMemory() {
        return readMeminfo("Cached:");
    }

    private static long readMeminfo(String field) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // The match is by line prefix, so "Cached:" does not match the "SwapCached:" line.
                if (line.startsWith(field)) {
                    // Values are in kB, e.g. "Cached:   204800 kB" gives 204800 * 1024 = 209715200
                    // bytes.
                    return Long.parseLong(line.substring(field.length()).replace("kB", "").trim()) * 1024;
                }
            }
        } catch (IOException | NumberFormatException ignored) {
        }
        // Returns 0 when the field is absent, the file can't be read or the number doesn't parse.
        return 0;
    }
}
