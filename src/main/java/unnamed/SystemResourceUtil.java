/*
 * Reports device resource figures in bytes. RAM comes from ActivityManager's MemoryInfo, looked up
 * through the application context. Storage comes from StatFs on the data directory, multiplying
 * block size by a block count. Every call queries afresh and nothing is cached.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class SystemResourceUtil
{
    public static long getAvailableMemory(final Context context) {
        final ActivityManager activityManager = (ActivityManager)context.getApplicationContext().getSystemService(TextDecoder.decode(""));
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object, so availMem is read from it afterwards.
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }
    
    public static long getAvailableStorage() {
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Free bytes are block size times available blocks, computed in long, e.g. 4096 × 250000 =
        // 1,024,000,000.
        return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
    }
    
    public static long getTotalMemory(final Context context) {
        final ActivityManager activityManager = (ActivityManager)context.getApplicationContext().getSystemService(TextDecoder.decode(""));
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }
    
    public static long getTotalStorage() {
        final StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Same product using the total block count, giving the partition's full size rather than
        // its free space.
        return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
    }
}
