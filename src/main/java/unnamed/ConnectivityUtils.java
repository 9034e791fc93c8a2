/*
 * Static checks for whether Bluetooth, Wi-Fi or location services are switched on; a null context
 * yields false.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;

public class ConnectivityUtils {
    public ConnectivityUtils() {
    }

    /**
     * 获取蓝牙是否打开
     */
    public static final boolean isBluetoothEnabled() {
        // getDefaultAdapter returns null on devices without Bluetooth, hence the guard.
        BluetoothAdapter BA = BluetoothAdapter.getDefaultAdapter();
        if (BA == null) {
            return false;
        }
        return BA.isEnabled();
    }

    public static final boolean isWifiEnabled(Context context) {
        if (context == null) {
            return false;
        } else {
            WifiManager manager = (WifiManager) context.getSystemService(TextDecoder.decode(""));
            // A missing WifiManager counts as Wi-Fi off.
            return manager != null && manager.isWifiEnabled();
        }
    }

    public static final boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        } else {
            LocationManager locationManager = (LocationManager) context.getSystemService(TextDecoder.decode(""));
            boolean gps = locationManager.isProviderEnabled(TextDecoder.decode(""));
            boolean network = locationManager.isProviderEnabled(TextDecoder.decode(""));
            // Location counts as on when either of the two queried providers is enabled.
            return gps || network;
        }
    }
}
