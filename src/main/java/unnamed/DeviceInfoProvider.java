/*
 * Static lookups that read device and build facts from Build, Settings.Secure, ConnectivityManager
 * and the display resources. Each returns a string or a pixel count. A few fall back to an empty
 * string or zero when their source has nothing to give.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

public class DeviceInfoProvider {
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsName() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getCpuAbi() {
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the device's preferred ABI; an
        // empty array gives an empty string.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one that is not yet connected, gives an empty string; otherwise
        // the result is the type name such as "WIFI" or "MOBILE".
        return info != null && info.isConnected() ? info.getTypeName() : "";
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width then height in pixels, e.g. "1080x2340".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimen by name; getIdentifier returns 0 when
        // no such resource exists, which makes the height 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getTopInset(Context context) {
        // The top inset is the status bar height alone.
        return getStatusBarHeight(context);
    }
}
