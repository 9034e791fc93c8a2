/*
 * Caches Wi-Fi scan results and saved network configurations as fastjson arrays in private
 * SharedPreferences. saveWifi writes both lists, and each getter reads one back.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class WifiCache {

    public static final String PREFS_NAME = TextDecoder.decode("");
    public static final String SCAN_RESULTS_KEY = TextDecoder.decode("");
    public static final String WIFI_CONFIG_KEY = TextDecoder.decode("");

    /**
     * Returns null for a null context. It may also be null if nothing was saved, because the
     * stored string then defaults to null.
     */
    public static List<WifiConfiguration> getWifiConfigs(Context context) {
        if (context == null) {
            return null;
        }
        String json = getPrefs(context).getString(WIFI_CONFIG_KEY, null);
        List<WifiConfiguration> result = JSON.parseArray(json, WifiConfiguration.class);
        return result;
    }

    /**
     * Same null handling as getWifiConfigs, but for the scan result list.
     */
    public static List<ScanResult> getScanResults(Context context) {
        if (context == null) {
            return null;
        }
        String json = getPrefs(context).getString(SCAN_RESULTS_KEY, null);
        List<ScanResult> result = JSON.parseArray(json, ScanResult.class);
        return result;
    }

    public static boolean saveWifi(Context context, List<ScanResult> scanResults, List<WifiConfiguration> configs) {
        if (context == null) {
            return false;
        }
        // commit writes synchronously. If the scan results fail to commit, the configs are never
        // written and false is returned, so true means both commits succeeded.
        boolean r1 = getPrefs(context).edit().putString(SCAN_RESULTS_KEY, JSON.toJSONString(scanResults)).commit();
        return r1 && getPrefs(context).edit().putString(WIFI_CONFIG_KEY, JSON.toJSONString(configs)).commit();
    }

    /**
     * Private mode, so only this app can read the file.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
