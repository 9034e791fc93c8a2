// TEMP stand-in until the first commit's ReportPayload joins the build: its collectDeviceInfo, less the session, channel, account and signature fields.
package unnamed;

import android.content.Context;
import android.os.Build;

import com.lorvaria.cleaner.utils.CommonSettingConfig;

import org.json.JSONObject;

public class ReportPayload {
    public static JSONObject collectDeviceInfo(Context context) {
        final JSONObject deviceInfo = new JSONObject();
        if (context != null) {
            try {
                deviceInfo.put(TextDecoder.decode(""), 1);
                deviceInfo.put(TextDecoder.decode(""), AppContext.getAppVersionName(context, context.getPackageName()));
                deviceInfo.put(TextDecoder.decode(""), AppContext.getAppVersionCode(context, context.getPackageName()));
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoProvider.getBrand());
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoProvider.getModel());
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoProvider.getOsName());
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoProvider.getNetworkType(context));
                deviceInfo.put(TextDecoder.decode(""), Build.MODEL);
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoProvider.getScreenSize(context));
                deviceInfo.put(TextDecoder.decode(""), Build.VERSION.SDK_INT);
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoProvider.getCpuAbi());
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoProvider.getRomVersion());
                deviceInfo.put(TextDecoder.decode(""), ImeiProvider.getImei(context));
                deviceInfo.put(TextDecoder.decode(""), ImeiProvider.getImsi(context));
                deviceInfo.put(TextDecoder.decode(""), Build.MANUFACTURER);
                deviceInfo.put(TextDecoder.decode(""), CommonSettingConfig.getInstance().getSettingValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }
}
