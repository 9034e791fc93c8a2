/*
 * Reports memory use for the current process and clears an input-method reference held for an
 * activity. The constructor uses reflection to find a method that takes an int[] of process ids
 * and stores it with a system service and this process's id. getMemoryInfo calls that method, and
 * describeMemory turns the resulting Debug.MemoryInfo into text, together with Java runtime and
 * native heap figures. If any step of that lookup failed, both return null.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryMonitor {
    /**
     * Stays null when the constructor's lookup throws, which makes getMemoryInfo and
     * describeMemory return null.
     */
    private Method memoryInfoMethod = null;
    private ActivityManager activityManager = null;
    /**
     * Holds a single entry, this process's id, so the reflective call returns data for one process
     * only.
     */
    private int[] pids = null;

    public MemoryMonitor(Context context) {
        // Any failure, including a null context, is swallowed, so construction never fails from
        // these steps and the later fields stay null.
        try {
            activityManager = (ActivityManager) context.getSystemService(TextDecoder.decode(""));
            pids = new int[] { android.os.Process.myPid() };
            Class clazz = Class.forName(TextDecoder.decode(""));
            memoryInfoMethod = clazz.getDeclaredMethod(TextDecoder.decode(""), new Class[] { int[].class });
        } catch (Exception ignored) {
        }
    }

    private Debug.MemoryInfo getMemoryInfo() {
        Debug.MemoryInfo memoryInfo = null;
        if (memoryInfoMethod != null) {
            try {
                Debug.MemoryInfo[] memoryInfos = (Debug.MemoryInfo[]) memoryInfoMethod
                        .invoke(activityManager, new Object[] { pids });
                // Index 0 matches the single pid passed in. An empty result throws and is caught,
                // which gives null.
                memoryInfo = memoryInfos[0];
            } catch (Exception ignored) {
            }
        }
        return memoryInfo;
    }

    // Calls a method on the InputMethodManager and clears one of its fields by reflection; tries up to four times.
    public static void clearInputMethodLeak(Activity activity) {
        if (activity == null) {
            return;
        }
        int tryCount = 0;
        while (true) {
            tryCount++;
            // tryCount runs from 1 to 4 for real attempts and reaches 5 on the fifth pass, which
            // returns, so there are at most four tries.
            if (tryCount == 5) {
                return;
            }
            try {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(TextDecoder.decode(""));
                // If the service is null, nothing is thrown and the loop simply tries again until
                // the count runs out.
                if (imm != null) {
                    Method mtd = InputMethodManager.class.getMethod(TextDecoder.decode(""), IBinder.class);
                    if (mtd != null) {
                        mtd.invoke(imm, activity.getWindow().getDecorView().getWindowToken());
                    }

                    // getDeclaredField throws rather than returning null when the field is absent,
                    // so a missing field is printed and retried.
                    Field servedF = InputMethodManager.class.getDeclaredField(TextDecoder.decode(""));
                    if (servedF != null) {
                        servedF.setAccessible(true);
                        servedF.set(imm, null);
                        // The loop ends early only after the field has actually been set.
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String describeMemory() {
        Debug.MemoryInfo memoryInfo = getMemoryInfo();
        if (memoryInfo != null) {
            // The Debug.MemoryInfo fields are in kilobytes and are printed unconverted.
            String memUsage = TextDecoder.decode("") + memoryInfo.dalvikPss + TextDecoder.decode("")
                    + memoryInfo.dalvikSharedDirty + TextDecoder.decode("") + memoryInfo.dalvikPrivateDirty
                    + TextDecoder.decode("") + memoryInfo.nativePss;
            memUsage = memUsage + TextDecoder.decode("") + memoryInfo.nativeSharedDirty + TextDecoder.decode("")
                    + memoryInfo.nativePrivateDirty + TextDecoder.decode("") + memoryInfo.otherPss;
            memUsage = memUsage + TextDecoder.decode("") + memoryInfo.otherSharedDirty + TextDecoder.decode("")
                    + memoryInfo.otherPrivateDirty + TextDecoder.decode("");
            long totalMemory = Runtime.getRuntime().totalMemory();
            long freeMemory = Runtime.getRuntime().freeMemory();
            // Bytes divided twice by 1024 gives megabytes as a float; for example, 8388608 gives
            // 8.0.
            memUsage += TextDecoder.decode("") + totalMemory / 1024f / 1024f + TextDecoder.decode("");
            memUsage += TextDecoder.decode("") + (totalMemory - freeMemory) / 1024f / 1024f + TextDecoder.decode("");
            // This value is divided only once, so it is in kilobytes; for example, 2097152 gives
            // 2048.0.
            memUsage += TextDecoder.decode("") + freeMemory / 1024f + TextDecoder.decode("");
            long nativeSize = Debug.getNativeHeapSize();
            // A shift of 10 divides by 1024 and drops the remainder; for example, 5000 bytes gives
            // 4.
            nativeSize = nativeSize >> 10;
            long nativeAlloc = Debug.getNativeHeapAllocatedSize();
            nativeAlloc = nativeAlloc >> 10;
            long nativeFree = Debug.getNativeHeapFreeSize();
            nativeFree = nativeFree >> 10;
            memUsage += TextDecoder.decode("") + nativeSize + TextDecoder.decode("") + nativeAlloc
                    + TextDecoder.decode("") + nativeFree + TextDecoder.decode("");
            return memUsage;
        } else {
            return null;
        }
    }
}
