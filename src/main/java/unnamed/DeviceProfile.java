/*
 * Maps the current network type reported by NetworkUtils to a label string obtained from
 * TextDecoder.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class DeviceProfile {

    public static String getNetworkName(Context context) {
        //获取网络类型 2，3，4g等
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Ethernet, Wi-Fi, 4G, 3G, 2G, unknown and no-network each have a case, and the default
        // branch covers any other NetworkType constant, so every value yields a decoded string.
        switch (networkType) {
            case NETWORK_ETHERNET:
                return TextDecoder.decode("");
            case NETWORK_WIFI:
                return TextDecoder.decode("");
            case NETWORK_4G:
                return TextDecoder.decode("");
            case NETWORK_3G:
                return TextDecoder.decode("");
            case NETWORK_2G:
                return TextDecoder.decode("");
            case NETWORK_UNKNOWN:
                return TextDecoder.decode("");
            case NETWORK_NO:
                return TextDecoder.decode("");
            default:
                return TextDecoder.decode("");
        }
    }
}
