/*
 * Returns a device identifier and keeps the first non-empty one in a static field. A config switch
 * can turn the lookup off, an enabled NetworkFlags lets a value stored in RedPacketCache win, and
 * otherwise the value is read from Settings.Secure.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 获取设备id
 */
public class AndroidIdProvider {

    private static String cachedAndroidId = "";

    public static String getAndroidId(Context context) {
        // A cached value returns at once, before the disable switch is checked.
        if (!TextUtils.isEmpty(cachedAndroidId)) {
            return cachedAndroidId;
        }
        // 通过配置决定是否启用androidId
        if (AppSettings.getInstance().getToolConfigService().isDisableAndroidId()) {
            SwitchableLogger.log(TextDecoder.decode(""));
            // androidId已禁用
            return "";
        }

        // 开关开启时，先尝试从缓存中获取
        if (NetworkFlags.isEnabled()) {
            String androidId = RedPacketCache.getRecordForPrdId();
            if (!TextUtils.isEmpty(androidId)) {
                cachedAndroidId = androidId;
            }
        }

        // A null context or an already-found value skips the system lookup. A null result stays in
        // the cache as null, and isEmpty treats it as empty, so the next call tries again.
        if (context != null && TextUtils.isEmpty(cachedAndroidId)) {
            cachedAndroidId = Settings.Secure.getString(context.getContentResolver(), TextDecoder.decode(""));
        }

        return cachedAndroidId;
    }

}
