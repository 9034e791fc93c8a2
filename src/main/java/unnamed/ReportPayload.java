/*
 * Builds the JSON payloads and signed strings sent with requests. collectDeviceInfo gathers
 * session, device, app-version, account and hardware fields into one object, and the envelope
 * builders nest it under a single key. wrapJsonBody nests any content beside two integer flags.
 * The token builders join a cached user key or signature tag, secrets, flags and the current time.
 * Keys and separators come from TextDecoder rather than from literals in this class.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

import android.content.Context;
import android.os.Build;

import com.lorvaria.base.router.account.IAccountService;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.utils.CommonSettingConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {

    /**
     * Value 0, used as the legacy setting in wrapJsonBody, buildSignedToken and
     * collectDeviceInfo's flag fields.
     */
    @Deprecated
    public static final int LEGACY_FLAG = 0;

    /**
     * Fixed when the class loads: 0 in debug, 1 otherwise. A later change in DebugFlags does not
     * alter it.
     */
    public static final int ENV_FLAG = DebugFlags.isDebug() ? 0 : 1;

    // Falls back to the unwrapped content if wrapping fails.
    public static JSONObject wrapJsonBody(JSONObject content, boolean useLegacyFactor) {
        JSONObject body = new JSONObject();
        try {
            // The first field is always 0. The second is 0 when useLegacyFactor is true and 1
            // otherwise.
            int factor = LEGACY_FLAG;
            body.put(TextDecoder.decode(""), factor);
            body.put(TextDecoder.decode(""), useLegacyFactor ? LEGACY_FLAG : 1);
            body.put(TextDecoder.decode(""), content);
            // content is reassigned only after all three puts succeed, so a failure returns the
            // caller's object unchanged rather than a half-built body.
            content = body;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Always 1; collectDeviceInfo stores it as its first field.
     */
    public static int getPlatformCode() {
        return 1;
    }

    /**
     * Joins the four values with decoded separators, URL-encodes the result, then passes it
     * through UrlSafeEncoder; returns null if the charset is rejected.
     */
    public static String signParams(String sessionId, String deviceId, long timestamp, String appSecret) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(TextDecoder.decode(""));
            sb.append(sessionId);
            sb.append(TextDecoder.decode(""));
            sb.append(deviceId);
            sb.append(TextDecoder.decode(""));
            sb.append(timestamp);
            sb.append(TextDecoder.decode(""));
            sb.append(appSecret);
            String source = sb.toString();

            // The charset name is decoded at runtime; an unknown name throws
            // UnsupportedEncodingException, which becomes null below.
            String encoded = URLEncoder.encode(source, TextDecoder.decode(""));
            return UrlSafeEncoder.encode(encoded);
        } catch (UnsupportedEncodingException e) {
            LogUtils.logError(TextDecoder.decode(""), TextDecoder.decode(""), e);
            return null;
        }
    }

    /**
     * Returns an empty object for a null context. Otherwise fields are added one by one, so an
     * exception partway keeps the fields already put and the object is still returned.
     */
    public static JSONObject collectDeviceInfo(Context context) {
        final JSONObject deviceInfo = new JSONObject();
        if (context != null) {
            try {
                // One timestamp is read and reused for the time field, signParams and the MD5
                // sign, so all three agree.
                long currentTimeMillis = System.currentTimeMillis();
                deviceInfo.put(TextDecoder.decode(""), getPlatformCode());
                deviceInfo.put(TextDecoder.decode(""), ActivityRouter.getSession().getSessionId());
                deviceInfo.put(TextDecoder.decode(""), ActivityRouter.getSession().getSessionId());
                // Both device identifiers are stored only after passing through CryptoUtil.encrypt
                // with a decoded second argument.
                deviceInfo.put(TextDecoder.decode(""), CryptoUtil.getInstance().encrypt(DeviceInfoUtils.getAndroidId(context), TextDecoder.decode("")));
                deviceInfo.put(TextDecoder.decode(""), CryptoUtil.getInstance().encrypt(DeviceIdHelper.getDeviceId(context), TextDecoder.decode("")));
                deviceInfo.put(TextDecoder.decode(""), currentTimeMillis);
                // signParams can return null, and JSONObject.put with a null value removes the
                // key, so the field is then absent.
                deviceInfo.put(TextDecoder.decode(""), signParams(ActivityRouter.getSession().getSessionId(), DeviceIdHelper.getDeviceId(context), currentTimeMillis, TextDecoder.decode("")));
                deviceInfo.put(TextDecoder.decode(""), TextDecoder.decode(""));
                deviceInfo.put(TextDecoder.decode(""), TextDecoder.decode(""));
                deviceInfo.put(TextDecoder.decode(""), AppContext.getAppVersionName(context, context.getPackageName()));
                deviceInfo.put(TextDecoder.decode(""), AppContext.getAppVersionCode(context, context.getPackageName()));
                deviceInfo.put(TextDecoder.decode(""), String.valueOf(AppContext.getAppVersionCode(context, context.getPackageName())));
                deviceInfo.put(TextDecoder.decode(""), AppContext.getAppVersionName(context, context.getPackageName()));
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoUtils.getBrand());
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoUtils.getBrand());
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoUtils.getModel());
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoUtils.getOsName());
                deviceInfo.put(TextDecoder.decode(""), SettingsCache.getText());
                deviceInfo.put(TextDecoder.decode(""), SettingsCache.getText());
                deviceInfo.put(TextDecoder.decode(""), ApkChannelReader.getChannel(context));
                deviceInfo.put(TextDecoder.decode(""), ApkChannelReader.getChannel(context));
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoUtils.getModel());
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoUtils.getNetworkType(context));
                deviceInfo.put(TextDecoder.decode(""), Build.MODEL);
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoUtils.getScreenSize(context));
                deviceInfo.put(TextDecoder.decode(""), Build.VERSION.SDK_INT);
                // The same -1 fills the next four fields.
                int intValue = -1;
                deviceInfo.put(TextDecoder.decode(""), intValue);
                deviceInfo.put(TextDecoder.decode(""), intValue);
                deviceInfo.put(TextDecoder.decode(""), intValue);
                deviceInfo.put(TextDecoder.decode(""), intValue);
                deviceInfo.put(TextDecoder.decode(""), TextDecoder.decode(""));
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoUtils.getCpuAbi());
                deviceInfo.put(TextDecoder.decode(""), DeviceInfoUtils.getRomVersion());
                deviceInfo.put(TextDecoder.decode(""), ImeiProvider.getImei(context));
                // The account token and id come from a service resolved through ARouter and are
                // null when none is found, which leaves those keys out as above.
                String accountToken = getAccountToken();
                deviceInfo.put(TextDecoder.decode(""), accountToken);
                String accountId = getAccountId();
                deviceInfo.put(TextDecoder.decode(""), accountId);
                deviceInfo.put(TextDecoder.decode(""), ImeiProvider.getImsi(context));
                deviceInfo.put(TextDecoder.decode(""), Build.MANUFACTURER);
                deviceInfo.put(TextDecoder.decode(""), CommonSettingConfig.getInstance().getSettingValue());
                deviceInfo.put(TextDecoder.decode(""), DisplayUtils.getInstance().getDisplayInfo(AppContext.getApplicationContext().getResources()));
                // The sign is the lower-case MD5 of the session id, the raw device id and the
                // timestamp, interleaved with decoded strings. It uses the raw device id, not the
                // encrypted value stored earlier.
                String sign = Md5Util.md5(TextDecoder.decode("") + ActivityRouter.getSession().getSessionId() + TextDecoder.decode("") +
                        DeviceIdHelper.getDeviceId(context) + TextDecoder.decode("") + currentTimeMillis + TextDecoder.decode("") +
                        TextDecoder.decode("")).toLowerCase();

                deviceInfo.put(TextDecoder.decode(""), sign);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceInfo;
    }

    /**
     * Nests the full collectDeviceInfo result under one decoded key; a put failure leaves an empty
     * object.
     */
    public static JSONObject buildDeviceParams(Context context) {
        final JSONObject params = new JSONObject();
        try {
            params.put(TextDecoder.decode(""), collectDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Joins the cached key, secret and key, then the legacy factor (0 when isOld, else 1), a
     * literal 0 and the current millis, with decoded separators. Two calls give different strings
     * as time advances.
     */
    public static String buildSignedToken(String key, String secret, boolean isOld) {
        String imei_token = getCachedUserKey(isOld);
        int legacyFactor = isOld ? LEGACY_FLAG : 1;
        return imei_token + secret + key
                + TextDecoder.decode("") + legacyFactor
                + TextDecoder.decode("") + "0"
                + TextDecoder.decode("") + System.currentTimeMillis();
    }

    /**
     * Same shape as buildSignedToken but starts with userKey then keyPart, and carries both the
     * caller's envFlag and the class-wide ENV_FLAG.
     */
    public static String buildTimedToken(int envFlag, String keyPart, String userKey) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(userKey);
        keyBuilder.append(keyPart);
        keyBuilder.append(TextDecoder.decode(""));
        keyBuilder.append(TextDecoder.decode(""));
        keyBuilder.append(envFlag);
        keyBuilder.append(TextDecoder.decode(""));
        keyBuilder.append(ENV_FLAG);
        keyBuilder.append(TextDecoder.decode(""));
        keyBuilder.append("0");
        keyBuilder.append(TextDecoder.decode(""));
        keyBuilder.append(System.currentTimeMillis());
        return keyBuilder.toString();
    }

    /**
     * Only when isOld is set and the cached key is non-empty does the tag depend on whether the
     * key contains a decoded substring; otherwise a fixed decoded value is returned.
     */
    public static String getSignatureTag(boolean isOld) {
        if (isOld) {
            String cached = getCachedUserKey(isOld);
            if (!cached.isEmpty()) {
                return cached.contains(TextDecoder.decode("")) ? TextDecoder.decode("") : TextDecoder.decode("");
            }
        }

        return TextDecoder.decode("");
    }

    /**
     * True when the cached key for the current debug state equals
     * ReportParams.getAltBaseUrl(true).
     */
    public static boolean isSameEnv() {
        return getCachedUserKey(DebugFlags.isDebug()).equals(ReportParams.getAltBaseUrl(true));
    }

    /**
     * Reads the cached key, but the result is always false.
     */
    public static boolean isDebugDisabled() {
        getCachedUserKey(DebugFlags.isDebug());
        return false;
    }

    public static String getEnvLabel() {
        return DebugFlags.isDebug() ? TextDecoder.decode("") : TextDecoder.decode("");
    }

    /**
     * The output is envLabel + key + separator + imei_token, an order that differs from the
     * parameter order.
     */
    public static String concatKey(String imei_token, String key, String envLabel) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append(envLabel);
        keyBuilder.append(key);
        keyBuilder.append(TextDecoder.decode(""));
        keyBuilder.append(imei_token);
        return keyBuilder.toString();
    }

    /**
     * Goes through getEnvLabel, so the result depends on DebugFlags.isDebug at the time of the
     * call.
     */
    public static String concatWithChannel(String imei_token, String key) {
        String envLabel = getEnvLabel();
        return concatKey(imei_token, key, envLabel);
    }

    /**
     * getSignatureTag(isOld) becomes the userKey of buildTimedToken, and secret becomes its
     * keyPart.
     */
    public static String buildTokenWithFlag(int flag, String secret, boolean isOld) {
        String sig = getSignatureTag(isOld);

        return buildTimedToken(flag, secret, sig);
    }

    /**
     * Resolves the service by a decoded route on every call; nothing is cached here.
     */
    public static String getAccountToken() {
        IAccountService accountService = (IAccountService)ARouter.getInstance().build(
                TextDecoder.decode("")).navigation();
        return accountService != null?
                accountService.getAccountToken() : null;
    }

    public static String getAccountId() {
        IAccountService accountService = (IAccountService)ARouter.getInstance().build(
                TextDecoder.decode("")).navigation();
        return accountService != null?
                accountService.getAccountId() : null;
    }

    /**
     * Same result as buildDeviceParams: collectDeviceInfo nested under one decoded key.
     */
    public static JSONObject buildDeviceEnvelope(Context context) {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put(TextDecoder.decode(""), collectDeviceInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return envelope;
    }

    /**
     * With isOld, returns the PropertyStore value, or a decoded default when that value is empty;
     * without isOld, always a decoded value.
     */
    public static String getCachedUserKey(boolean isOld) {
        if (isOld) {
            String tokenEnv = PropertyStore.getInstance().getValue();
            return !tokenEnv.isEmpty() ? tokenEnv : TextDecoder.decode("");
        } else {
            return TextDecoder.decode("");
        }
    }

}
