/*
 * Builds report endpoint URLs and the JSON body of device and app fields sent with a report. Each
 * URL builder makes the same three-way choice: a cached override when the network flag is on and
 * the override is non-empty, else the test address when the configured net mode is 0, else the
 * release address. The two JSON builders read settings, device data and the static cached value
 * and stamp both a timestamp and a signature made from it. The cached value is shared static state
 * written through setCachedValue and read back, never null, through getCachedValue.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报参数构造工具类
 * 提供上报URL构建、参数组装等功能
 */
public class ReportParams {

    /**
     * 获取缓存值
     *
     * @return 缓存值
     */
    public static String getCachedValue() {
        return TextUtils.isEmpty(cachedValue) ? "" : cachedValue;
    }

    /**
     * 获取上报URL
     *
     * @param path 上报路径
     * @return 完整的上报URL
     */
    public static String buildUrl(String path) {
        String url;
        // The flag is read on every call, so a change takes effect on the next URL built. Example:
        // flag on, key B empty, net mode 1 gives the release base URL followed by path.
        if (NetworkFlags.isEnabled()) {
            url = RedPacketCache.getKeyB();
            if (!url.isEmpty()) {
                // A non-empty override wins over the net mode, which is then never read.
                url += path;
            } else if (AppSettings.getInstance().getToolConfigService().getNetMode() == 0) {
                url = AppSettings.getInstance().getToolConfigService().getTestBaseUrl() + path;
            } else {
                url = AppSettings.getInstance().getToolConfigService().getReleaseBaseUrl() + path;
            }
        } else {
            // With the flag off, the release base is used whatever the net mode or the cached
            // override holds.
            url = AppSettings.getInstance().getToolConfigService().getReleaseBaseUrl() + path;
        }

        return url;
    }

    /**
     * 获取上报URL
     *
     * @param path 上报路径
     * @return 完整的上报URL
     */
    public static String buildUrlAlt(String path) {
        String url;
        // Makes the same choice as buildUrl: override from key B, then test or release base URL by
        // net mode.
        if (NetworkFlags.isEnabled()) {
            url = RedPacketCache.getKeyB();
            if (!url.isEmpty()) {
                url += path;
            } else if (AppSettings.getInstance().getToolConfigService().getNetMode() == 0) {
                url = AppSettings.getInstance().getToolConfigService().getTestBaseUrl() + path;
            } else {
                url = AppSettings.getInstance().getToolConfigService().getReleaseBaseUrl() + path;
            }
        } else {
            url = AppSettings.getInstance().getToolConfigService().getReleaseBaseUrl() + path;
        }
        
        return url;
    }

    /**
     * Joins four labelled parts (product id, Android id, timestamp, token) into one string,
     * URL-encodes it with the charset name from the decoder, then passes the result through
     * UrlSafeEncoder. On UnsupportedEncodingException it only logs and returns null, so callers
     * must accept a null signature.
     */
    private static String buildSignature(String prdId, String androidId, long timestamp, String token) {
        String result = null;
        try {
            String signatureContent = TextDecoder.decode("") + prdId +
                    TextDecoder.decode("") + androidId +
                    TextDecoder.decode("") + timestamp +
                    TextDecoder.decode("") + token;

            // The charset name is decoded at run time; an unknown name is what raises
            // UnsupportedEncodingException here.
            String encoded = URLEncoder.encode(signatureContent, TextDecoder.decode(""));
            result = UrlSafeEncoder.encode(encoded);
        } catch (UnsupportedEncodingException e) {
            SwitchableLogger.log(TextDecoder.decode("") + e);
        }
        return result;
    }

    /**
     * 获取基础URL
     *
     * @param isEnabled 是否启用网络标志
     * @return 基础URL
     */
    public static String getBaseUrl(boolean isEnabled) {
        // Gives the bare base URL with no path, chosen in the same order as buildUrl: key B
        // override, then test or release base by net mode.
        if (isEnabled) {
            String url = RedPacketCache.getKeyB();
            if (!url.isEmpty()) {
                return url;
            } else {
                if (AppSettings.getInstance().getToolConfigService().getNetMode() == 0) {
                    return AppSettings.getInstance().getToolConfigService().getTestBaseUrl();
                } else {
                    return AppSettings.getInstance().getToolConfigService().getReleaseBaseUrl();
                }
            }
        } else {
            return AppSettings.getInstance().getToolConfigService().getReleaseBaseUrl();
        }
    }

    /**
     * 构建上报参数
     *
     * @param context 应用上下文
     * @return 上报参数JSONObject
     */
    public static JSONObject buildReportJson(Context context) {
        // A null context gives an empty object. Any exception stops filling partway, so callers
        // may get an object holding only the fields put before the failure.
        JSONObject report = new JSONObject();
        
        if (context != null) {
            try {
                long timestamp = System.currentTimeMillis();
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getPrdId());
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getPrdId());
                // The Android id is never put in plain form; this entry and the next hold two
                // different encrypted forms of it.
                report.put(TextDecoder.decode(""), CryptoUtil.getInstance().encrypt(AndroidIdProvider.getAndroidId(context), TextDecoder.decode("")));
                report.put(TextDecoder.decode(""), CryptoUtil.getInstance().encryptWithParams(AndroidIdProvider.getAndroidId(context), TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("")));
                report.put(TextDecoder.decode(""), timestamp);
                // The Android id is read again here and signed together with the timestamp above,
                // so the signature matches the timestamp field in this same object.
                report.put(TextDecoder.decode(""), buildSignature(AppSettings.getInstance().getToolConfigService().getPrdId(), AndroidIdProvider.getAndroidId(context), timestamp, TextDecoder.decode("")));
                report.put(TextDecoder.decode(""), TextDecoder.decode(""));
                report.put(TextDecoder.decode(""), TextDecoder.decode(""));
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getChannel());
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getSubChannel());
                report.put(TextDecoder.decode(""), AppUtils.getAppVersionName());
                report.put(TextDecoder.decode(""), AppUtils.getAppVersionCode());
                report.put(TextDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
                report.put(TextDecoder.decode(""), AppUtils.getAppVersionName());
                report.put(TextDecoder.decode(""), DeviceInfoUtils.getOsVersion());
                report.put(TextDecoder.decode(""), DeviceInfoUtils.getOsVersion());
                report.put(TextDecoder.decode(""), DeviceInfoUtils.getModel());
                report.put(TextDecoder.decode(""), DeviceInfoUtils.getBrand());
                report.put(TextDecoder.decode(""), SettingsCache.getText());
                report.put(TextDecoder.decode(""), ApkChannelReader.getChannel(context));
                report.put(TextDecoder.decode(""), ApkChannelReader.getChannel(context));
                report.put(TextDecoder.decode(""), DeviceInfoUtils.getModel());
                report.put(TextDecoder.decode(""), TextDecoder.decode(""));
                report.put(TextDecoder.decode(""), ReportParams.getCachedValue());
                report.put(TextDecoder.decode(""), ReportParams.getCachedValue());
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getOaid());
                report.put(TextDecoder.decode(""), DeviceInfoUtils.getUserAgent(context));
                report.put(TextDecoder.decode(""), DeviceProfile.getNetworkName(context));
                report.put(TextDecoder.decode(""), RomUtils.getRomInfo().getName() + TextDecoder.decode("") + RomUtils.getRomInfo().getVersion());
                // The IMEI entry is optional: it is added, encrypted, only when the lookup gives a
                // non-empty value, so consumers must handle its absence.
                String imei = DeviceInfoUtils.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    report.put(TextDecoder.decode(""), CryptoUtil.getInstance().encrypt(imei, TextDecoder.decode("")));
                }
                report.put(TextDecoder.decode(""), context.getPackageName());
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getUserId());
                // Present only in this full builder; the lite builder omits it and the second
                // Android id entry.
                report.put(TextDecoder.decode(""), SettingsCache.isCachedFlag());
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getStoreChannel());
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getSourceTag());
            } catch (JSONException e) {
                // Exceptions are printed, not rethrown, so the method always returns an object.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return report;
    }

    /**
     * Fills the same fields as buildReportJson minus the second encrypted Android id and the
     * SettingsCache flag. Null context and exception handling work the same way, giving an empty
     * or partial object.
     */
    public static JSONObject buildReportJsonLite(Context context) {
        JSONObject report = new JSONObject();

        if (context != null) {
            try {
                long timestamp = System.currentTimeMillis();
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getPrdId());
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getPrdId());
                report.put(TextDecoder.decode(""), CryptoUtil.getInstance().encrypt(AndroidIdProvider.getAndroidId(context), TextDecoder.decode("")));
                report.put(TextDecoder.decode(""), timestamp);
                report.put(TextDecoder.decode(""), buildSignature(AppSettings.getInstance().getToolConfigService().getPrdId(), AndroidIdProvider.getAndroidId(context), timestamp, TextDecoder.decode("")));
                report.put(TextDecoder.decode(""), TextDecoder.decode(""));
                report.put(TextDecoder.decode(""), TextDecoder.decode(""));
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getChannel());
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getSubChannel());
                report.put(TextDecoder.decode(""), AppUtils.getAppVersionName());
                report.put(TextDecoder.decode(""), AppUtils.getAppVersionCode());
                report.put(TextDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
                report.put(TextDecoder.decode(""), AppUtils.getAppVersionName());
                report.put(TextDecoder.decode(""), DeviceInfoUtils.getOsVersion());
                report.put(TextDecoder.decode(""), DeviceInfoUtils.getOsVersion());
                report.put(TextDecoder.decode(""), DeviceInfoUtils.getModel());
                report.put(TextDecoder.decode(""), DeviceInfoUtils.getBrand());
                report.put(TextDecoder.decode(""), SettingsCache.getText());
                report.put(TextDecoder.decode(""), ApkChannelReader.getChannel(context));
                report.put(TextDecoder.decode(""), ApkChannelReader.getChannel(context));
                report.put(TextDecoder.decode(""), DeviceInfoUtils.getModel());
                report.put(TextDecoder.decode(""), TextDecoder.decode(""));
                report.put(TextDecoder.decode(""), ReportParams.getCachedValue());
                report.put(TextDecoder.decode(""), ReportParams.getCachedValue());
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getOaid());
                report.put(TextDecoder.decode(""), DeviceInfoUtils.getUserAgent(context));
                report.put(TextDecoder.decode(""), DeviceProfile.getNetworkName(context));
                report.put(TextDecoder.decode(""), RomUtils.getRomInfo().getName() + TextDecoder.decode("") + RomUtils.getRomInfo().getVersion());
                report.put(TextDecoder.decode(""), context.getPackageName());
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getUserId());
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getStoreChannel());
                report.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getSourceTag());
                // Here the optional IMEI comes last, so a failure in its lookup still leaves every
                // other field already in the object.
                String imei = DeviceInfoUtils.getImei(context);
                if (!TextUtils.isEmpty(imei)) {
                    report.put(TextDecoder.decode(""), CryptoUtil.getInstance().encrypt(imei, TextDecoder.decode("")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return report;
    }

    /**
     * 获取基础URL
     *
     * @param isEnabled 是否启用网络标志
     * @return 基础URL
     */
    public static String getAltBaseUrl(boolean isEnabled) {
        // Same choice as getBaseUrl, but from key A and the API URLs rather than key B and the
        // base URLs.
        if (isEnabled) {
            String url = RedPacketCache.getCachedKeyA();
            if (!url.isEmpty()) {
                return url;
            } else {
                if (AppSettings.getInstance().getToolConfigService().getNetMode() == 0) {
                    return AppSettings.getInstance().getToolConfigService().getTestApiUrl();
                } else {
                    return AppSettings.getInstance().getToolConfigService().getReleaseApiUrl();
                }
            }
        } else {
            return AppSettings.getInstance().getToolConfigService().getReleaseApiUrl();
        }
    }

    /**
     * 依据基准地址拼接路径，生成完整请求URL。
     */
    public static String buildUrlString(String path) {
        // Reads the network flag at call time and appends path with no separator, so path must
        // bring its own leading slash if one is needed.
        return getAltBaseUrl(NetworkFlags.isEnabled()) + path;
    }

    /**
     * 判断当前基准地址是否包含指定标记。
     */
    public static boolean hasBaseUrl() {
        // Tests the currently chosen API base (override, test or release) for a decoded substring,
        // so the answer can change when the flag, the key A cache or the net mode changes.
        return getAltBaseUrl(NetworkFlags.isEnabled()).contains(TextDecoder.decode(""));
    }

    /**
     * 更新缓存值
     *
     * @param value 缓存值
     */
    public static void setCachedValue(String value) {
        // Stores the value as given, null included; getCachedValue turns null into "". The field
        // is plain static state with no synchronization.
        cachedValue = value;
    }

    /**
     * Shared by every caller in the process; it is read by both JSON builders through
     * getCachedValue.
     */
    private static String cachedValue;
}
