/*
 * Answers permission questions per Android version: overlay drawing, usage-stats access and a
 * named app op. Newer versions ask the platform, while older ones fall back to a helper or simply
 * report true. Where a check is wrapped in a try block, an exception yields false instead of
 * propagating.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import java.util.List;

/**
 * 悬浮窗权限相关工具
 */
public class OverlayPermissionUtils {

    //<editor-fold desc="方法 权限检查">

    /**
     * 检查悬浮窗权限
     *
     * @param context 上下文
     * @return true，获取到了权限
     */
    public static boolean canDrawOverlays(Context context) {

        boolean result = false;
        // Android 6.0 (M) and later ask Settings, and an exception leaves the result false; KitKat
        // up to Lollipop ask the helper, and anything older reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                result = Settings.canDrawOverlays(context);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result = RomOverlayUtils.getInstance().hasOverlayPermission(context);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 检查使用情况统计权限
     *
     * @param context 上下文
     * @return true, 有权限
     */
    public static boolean checkUsageStatsPermission(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return hasUsageStatsPermission(context);
        } else {
            return true;
        }
    }

    /**
     * 检测app是否支持某允许类型
     */
    public static boolean checkAppOp(Context context, String op) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                int mode = aom.checkOp(op, context.getApplicationInfo().uid,
                        context.getPackageName());
                // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED or any exception, including
                // one from a null service, gives false.
                result = (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception ex) {
                result = false;
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 检查是否有有效的 "有权查看使用权限的应用" 选项
     *
     * @param context 上下文
     * @return true，获取到了权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private static boolean hasUsageStatsPermission(Context context) {
        UsageStatsManager mStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (mStatsManager != null) {
            long time = System.currentTimeMillis();

            // 查询最近60秒
            List<UsageStats> stats = mStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000L * 60, time);
            // Access is inferred from the query: at least one usage entry in the last minute
            // returns true, while an empty list or a missing service returns false.
            if (stats.size() > 0) {
                return true;
            }
        }
        return false;
    }

    //</editor-fold>
}
