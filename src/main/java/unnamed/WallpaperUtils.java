/*
 * Helpers for the app's wallpaper services. One asks WallpaperManager whether the running live
 * wallpaper is the app's reset service. The other launches an activity intent that names
 * LiveWallpaperService as a ComponentName extra and waits for a result under the caller's request
 * code.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.cleaner.module.home.wallpaper.LiveWallpaperService;
import com.lorvaria.cleaner.module.home.wallpaper.ResetWallpaperService;

public class WallpaperUtils {

    public static String wallpaperName;

    /**
     * 判断重置的壁纸是否设置
     *
     * @param context
     * @return
     */
    public static boolean isResetWallpaperSet(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        if (wallpaperManager != null) {
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            // A static wallpaper yields null info. The check is true only when a live wallpaper
            // runs the reset service class from this app's own package, with both names compared
            // ignoring case.
            if (wallpaperInfo != null && context != null && ResetWallpaperService.class.getName().equalsIgnoreCase(wallpaperInfo.getServiceName()) && context.getPackageName().equalsIgnoreCase(wallpaperInfo.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    public static void startLiveWallpaper(Activity activity, int code) {
        startService(activity, LiveWallpaperService.class, code);
    }

    private static void startService(Activity activity, Class<?> cls, int code) {
        Intent tmpIntent = new Intent(TextDecoder.decode(""));
        tmpIntent.putExtra(TextDecoder.decode(""), new ComponentName(activity, cls));
        try {
            activity.startActivityForResult(tmpIntent, code);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure, the calling activity's own result is set to -1, the value of
            // Activity.RESULT_OK.
            activity.setResult(-1);
        }
    }
}
