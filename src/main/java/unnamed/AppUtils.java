package unnamed;

import android.app.Application;

import com.lorvaria.cleaner.utils.CommonSettingConfig;

public class AppUtils {
    public static boolean isAdDisabled(Application application) {
        return CommonSettingConfig.getInstance().isHideAllAd();
    }

    public static String getSavedTag() {
        return KeyValueStore.getString("saved_tag", null);
    }

    public static void clearSavedTag() {
        KeyValueStore.remove("saved_tag");
    }

    public static String getSavedWallpaperTag() {
        return KeyValueStore.getString("saved_wallpaper_tag", null);
    }

    public static void clearSavedWallpaperTag() {
        KeyValueStore.remove("saved_wallpaper_tag");
    }
}
