/*
 * Reads telephony identifiers and Wi-Fi state through Android system services. Where a runtime
 * permission is missing it returns an empty string rather than a value; for IMEI and IMSI it does
 * the same on Android 10 and later. The private granted helper checks a permission, and telephony
 * fetches the TelephonyManager. Each public method is stateless and independent of the others.
 * getWifiName does not check any permission itself, so canReadWifiName is the check to pair with
 * it.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * Turns off lint's MissingPermission and HardwareIds warnings for the whole class; the permission
 * checks are made at runtime through granted() instead.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class ImeiProvider {
    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getSimPhoneNumber(Context context) {
        // This method has no SDK gate; without READ_PHONE_STATE it returns an empty string,
        // otherwise whatever getLine1Number yields.
        return granted(context, Manifest.permission.READ_PHONE_STATE) ? telephony(context).getLine1Number() : "";
    }

    public static String getImei(Context context) {
        // From API 29 (Q) these hardware identifiers need privileged access, so the method returns
        // early without calling TelephonyManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        return telephony(context).getDeviceId();
    }

    public static String getImsi(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        return telephony(context).getSubscriberId();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // True only when an active network exists, is connected and is of Wi-Fi type; no active
        // network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean canReadWifiName(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static String getWifiName(Context context) {
        String ssid = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();
        // The SSID comes back wrapped in quotes, so every double quote is stripped, e.g. "Home"
        // with its quotes becomes Home; a null SSID becomes an empty string.
        return ssid == null ? "" : ssid.replace("\"", "");
    }
}
