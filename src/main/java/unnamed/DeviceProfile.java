package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

public class DeviceProfile {

    public static String getNetworkName(Context context) {
        //获取网络类型 2，3，4g等
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        switch (networkType) {
            case NETWORK_ETHERNET:
                return StringDecoder.decode("");
            case NETWORK_WIFI:
                return StringDecoder.decode("");
            case NETWORK_4G:
                return StringDecoder.decode("");
            case NETWORK_3G:
                return StringDecoder.decode("");
            case NETWORK_2G:
                return StringDecoder.decode("");
            case NETWORK_UNKNOWN:
                return StringDecoder.decode("");
            case NETWORK_NO:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }
}
