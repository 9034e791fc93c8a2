/*
 * Collects device, network, locale, ROM and display facts on Android through static helpers. Most
 * of them obtain a system service with getSystemService and cast it to the expected manager type.
 * Many catch failures and return null, an empty string or a fallback instead. Three static fields
 * cache values across calls: the IMEI, the user-agent string and the notch height. ROM
 * classification probes system properties through getSystemProperty on newer SDKs and reads a
 * properties file on older ones.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.RomUtils;
import com.obraren.tool.utils.OSUtilsEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class DeviceInfoUtils {
    /**
     * ROM categories returned by getRomType. ROM_KIND_1 is the fallback when no probe matches or
     * reading fails.
     */
    public static final int ROM_KIND_1 = 1;
    public static final int ROM_KIND_2 = 2;
    public static final int ROM_KIND_3 = 3;
    public static final int ROM_KIND_5 = 5;
    public static final int ROM_KIND_4 = 4;
    public static final int ROM_KIND_6 = 6;
    /**
     * Keys probed by getRomType. ROM_PROP_NAME is the one key whose value must also contain
     * ROM_PROP_MARKER rather than merely be present.
     */
    private static final String ROM_PROP_KEY_1 = TextDecoder.decode("");
    private static final String ROM_PROP_KEY_2 = TextDecoder.decode("");
    private static final String ROM_PROP_KEY_3 = TextDecoder.decode("");
    private static final String ROM_PROP_NAME = TextDecoder.decode("");
    private static final String ROM_PROP_MARKER = TextDecoder.decode("");
    private static final String ROM_PROP_KEY_4 = TextDecoder.decode("");
    private static final String ROM_PROP_KEY_5 = TextDecoder.decode("");
    private static final String ROM_PROP_KEY_6 = TextDecoder.decode("");
    private static final String ROM_PROP_KEY_7 = TextDecoder.decode("");
    private static final String ROM_PROP_KEY_8 = TextDecoder.decode("");
    private static final String ROM_PROP_KEY_9 = TextDecoder.decode("");
    private static final String ROM_PROP_KEY_10 = TextDecoder.decode("");
    private static final String ROM_PROP_KEY_11 = TextDecoder.decode("");
    private static final String ROM_PROP_KEY_12 = TextDecoder.decode("");

    /**
     * IMEI cache where the empty string means not fetched. A null or empty answer from the
     * telephony service is therefore queried again on the next call.
     */
    private static String imei = "";
    /**
     * Null until getUserAgent (on the main thread) or setUserAgent fills it. After that, neither
     * method replaces it.
     */
    private static String userAgent;
    /**
     * Caches getNotchHeight's result, with -1 meaning not computed. Once set, later calls return
     * it whatever Context they pass.
     */
    private static int statusBarHeight = -1;

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Any failure, including a null context or a missing service, is swallowed, so the copy
     * silently does nothing.
     */
    public static void copyToClipboard(Context context, String str) {
        try {
            ((ClipboardManager) context.getSystemService(TextDecoder.decode(""))).setText(str);
        } catch (Exception unused) {
        }
    }

    /**
     * Returns null for a null context instead of throwing.
     */
    public static String getAndroidId(Context context) {
        if (context != null) {
            return Settings.Secure.getString(context.getContentResolver(), TextDecoder.decode(""));
        }
        return null;
    }

    /**
     * Unlike copyToClipboard, this catches nothing. It returns null only when the manager or its
     * text is null.
     */
    public static String getClipboardText(Context context) {
        String str;
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(TextDecoder.decode(""));
        if (clipboardManager == null || clipboardManager.getText() == null) {
            str = null;
        } else {
            str = clipboardManager.getText().toString();
        }
        return str;
    }

    /**
     * Prefers the SIM's country ISO in lower case. Any Throwable, a missing service or an empty
     * ISO falls back to the default locale's country, also lower-cased; e.g. an empty SIM ISO with
     * locale country "US" gives "us".
     */
    public static String getCountryCode(Context context) {
        String simCountryIso;
        String str;
        String lowerCase;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TextDecoder.decode(""));
            if (telephonyManager == null) {
                lowerCase = null;
            } else {
                lowerCase = telephonyManager.getSimCountryIso().toLowerCase();
            }
            simCountryIso = lowerCase;
        } catch (Throwable unused) {
            simCountryIso = null;
        }
        if (simCountryIso == null || simCountryIso.equals("")) {
            str = Locale.getDefault().getCountry().toLowerCase();
        } else {
            str = simCountryIso;
        }
        return str;
    }

    public static String getSecureAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), TextDecoder.decode(""));
    }

    /**
     * Resolves which activity would handle an intent built from a decoded action and category,
     * with flags 0. It returns null when nothing resolves or when the resolved package equals one
     * decoded name.
     */
    public static String getDefaultBrowserPackage(Context context) {
        Intent intent = new Intent(TextDecoder.decode(""));
        intent.addCategory(TextDecoder.decode(""));
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        ActivityInfo activityInfo = resolveInfo == null ? null : resolveInfo.activityInfo;
        if (activityInfo == null || activityInfo.packageName.equals(TextDecoder.decode(""))) {
            return null;
        }
        return activityInfo.packageName;
    }

    /**
     * Short-style name (style 0, TimeZone.SHORT) in the default locale, without daylight saving.
     */
    public static String getTimeZoneName() {
        return TimeZone.getDefault().getDisplayName(false, 0);
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Classifies the ROM by which probe keys are present, testing groups in a fixed order and
     * returning the first match. Above SDK 25, present means getSystemProperty returns non-empty.
     * At or below it, the method reads a properties file under the system root, and present means
     * a non-null entry. The two paths test groups in different orders: e.g. KEY_7 is checked
     * before KEY_1 on newer SDKs but after it on older ones.
     */
    public static int getRomType() {
        if (Build.VERSION.SDK_INT > 25) {
            if (!TextUtils.isEmpty(getSystemProperty(ROM_PROP_KEY_7, ""))) {
                return ROM_KIND_3;
            }
            if (!TextUtils.isEmpty(getSystemProperty(ROM_PROP_KEY_8, "")) || !TextUtils.isEmpty(getSystemProperty(ROM_PROP_KEY_9, ""))) {
                return ROM_KIND_3;
            }
            if (!TextUtils.isEmpty(getSystemProperty(ROM_PROP_KEY_1, "")) || !TextUtils.isEmpty(getSystemProperty(ROM_PROP_KEY_2, "")) || !TextUtils.isEmpty(getSystemProperty(ROM_PROP_KEY_3, ""))) {
                return ROM_KIND_2;
            }
            // ROM_PROP_NAME counts only if its value contains ROM_PROP_MARKER, so it is fetched
            // twice.
            if ((!TextUtils.isEmpty(getSystemProperty(ROM_PROP_NAME, "")) && getSystemProperty(ROM_PROP_NAME, "").contains(ROM_PROP_MARKER)) || !TextUtils.isEmpty(getSystemProperty(ROM_PROP_KEY_4, "")) || !TextUtils.isEmpty(getSystemProperty(ROM_PROP_KEY_5, "")) || !TextUtils.isEmpty(getSystemProperty(ROM_PROP_KEY_6, ""))) {
                return ROM_KIND_5;
            }
            if (!TextUtils.isEmpty(getSystemProperty(ROM_PROP_KEY_10, "")) || !TextUtils.isEmpty(getSystemProperty(ROM_PROP_KEY_11, "")) || !TextUtils.isEmpty(getSystemProperty(ROM_PROP_KEY_12, ""))) {
                return ROM_KIND_6;
            }
            return ROM_KIND_1;
        }
        // Both locals start null so the finally block can tell what was actually opened.
        FileInputStream fileInputStream = null;
        Properties properties = null;
        try {
            fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), TextDecoder.decode("")));
            properties = new Properties();
            properties.load(fileInputStream);
            if (properties.getProperty(ROM_PROP_KEY_1) != null || properties.getProperty(ROM_PROP_KEY_2) != null || properties.getProperty(ROM_PROP_KEY_3) != null) {
                return ROM_KIND_2;
            }
            if ((properties.getProperty(ROM_PROP_NAME) != null && properties.getProperty(ROM_PROP_NAME).contains(ROM_PROP_MARKER)) || properties.getProperty(ROM_PROP_KEY_4) != null || properties.getProperty(ROM_PROP_KEY_5) != null || properties.getProperty(ROM_PROP_KEY_6) != null) {
                return ROM_KIND_5;
            }
            if (properties.getProperty(ROM_PROP_KEY_7) != null || properties.getProperty(ROM_PROP_KEY_8) != null || properties.getProperty(ROM_PROP_KEY_9) != null) {
                return ROM_KIND_3;
            }
            if (properties.getProperty(ROM_PROP_KEY_10) == null && properties.getProperty(ROM_PROP_KEY_11) == null && properties.getProperty(ROM_PROP_KEY_12) == null) {
                return ROM_KIND_1;
            }
            return ROM_KIND_6;
        } catch (Exception e) {
            e.printStackTrace();
            return ROM_KIND_1;
        } finally {
            // Runs after every return above, closing the stream and emptying the loaded
            // properties.
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
                if (properties != null) {
                    properties.clear();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Joins widthPixels and heightPixels with a decoded separator, e.g. 1080 and 2340 become 1080,
     * the separator, then 2340.
     */
    public static String getScreenResolution(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(TextDecoder.decode(""))).getDefaultDisplay().getMetrics(displayMetrics);
        int i = displayMetrics.widthPixels;
        int i2 = displayMetrics.heightPixels;
        return i + TextDecoder.decode("") + i2;
    }

    /**
     * Checks run in this order: cached value, then SDK 29 and above returns empty without caching,
     * then a permission not granted (checkSelfPermission not 0) returns empty. Only then is the
     * telephony service asked, via getImei from SDK 26 and getDeviceId below, and its answer is
     * cached.
     */
    @SuppressLint({"MissingPermission"})
    public static String getImei(Context context) {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        if (Build.VERSION.SDK_INT >= 29) {
            return "";
        }
        if (ContextCompat.checkSelfPermission(context, TextDecoder.decode("")) != 0) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TextDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= 26) {
            imei = telephonyManager.getImei();
        } else {
            imei = telephonyManager.getDeviceId();
        }
        return imei;
    }

    /**
     * Builds the name, an optional base version and the version, separated by spaces. A base
     * version of -1 drops the middle part: name N and version V give "N V", while base 3 gives "N
     * 3 V".
     */
    public static String getRomVersion() {
        OSUtilsEx.ROM rom = OSUtilsEx.getRom();
        RomUtils.RomInfo romInfo = RomUtils.getRomInfo();
        int baseVersion = rom.getBaseVersion();
        if (baseVersion == -1) {
            return romInfo.getName() + " " + romInfo.getVersion();
        }
        return romInfo.getName() + " " + baseVersion + " " + romInfo.getVersion();
    }

    /**
     * Formats the language and a country with a decoded pattern, using the SIM country when
     * present and otherwise the default locale's country. An exception thrown before simCountryIso
     * is set leaves it null, so the locale fallback applies.
     */
    public static String getLocaleString(Context context) {
        String simCountryIso = null;
        Locale locale = Locale.getDefault();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TextDecoder.decode(""));
            if (telephonyManager == null) {
                simCountryIso = null;
            } else {
                simCountryIso = telephonyManager.getSimCountryIso();
                if (simCountryIso != null && !simCountryIso.equals("")) {
                    simCountryIso = String.format(TextDecoder.decode(""), new Object[]{locale.getLanguage().toLowerCase(), simCountryIso.toLowerCase()});
                }
            }
        } catch (Throwable unused) {
        }
        if (simCountryIso == null || simCountryIso.equals("")) {
            return String.format(TextDecoder.decode(""), new Object[]{locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase()});
        }
        return simCountryIso == null ? TextDecoder.decode("") : simCountryIso;
    }

    /**
     * getIdentifier returns 0 when the named resource does not exist, and then the height is 0.
     */
    public static int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode(""));
        if (identifier != 0) {
            return context.getResources().getDimensionPixelSize(context.getResources().getIdentifier(TextDecoder.decode(""), TextDecoder.decode(""), TextDecoder.decode("")));
        }
        return 0;
    }

    /**
     * Returns empty when there is no active network or on an exception. Type 1 (TYPE_WIFI) and any
     * type other than 0 (TYPE_MOBILE) map to fixed labels. Mobile networks are bucketed by subtype
     * into three labels, and unlisted subtypes fall to the default.
     */
    public static String getNetworkType(Context context) {
        String str = "";
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(TextDecoder.decode(""))).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return str;
            }
            if (activeNetworkInfo.getType() == 1) {
                return TextDecoder.decode("");
            }
            if (activeNetworkInfo.getType() != 0) {
                return TextDecoder.decode("");
            }
            switch (activeNetworkInfo.getSubtype()) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return TextDecoder.decode("");
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                    return TextDecoder.decode("");
                default:
                    return TextDecoder.decode("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * The first call loads a class by name, instantiates it and reads a named field, then parses
     * its string form as an int dimension resource id. On any failure it uses getStatusBarHeight
     * instead. Either result, including 0, is cached in statusBarHeight.
     */
    public static int getNotchHeight(Context context) {
        int i = statusBarHeight;
        if (i != -1) {
            return i;
        }
        try {
            Class<?> cls = Class.forName(TextDecoder.decode(""));
            statusBarHeight = context.getResources().getDimensionPixelSize(Integer.parseInt(cls.getField(TextDecoder.decode("")).get(cls.newInstance()).toString()));
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = getStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    /**
     * A null context or any Throwable from the telephony lookup yields the decoded default.
     */
    public static String getSimOperator2(Context context) {
        String str = TextDecoder.decode("");
        if (context == null) {
            return str;
        }
        try {
            return ((TelephonyManager) context.getSystemService(TextDecoder.decode(""))).getSimOperator();
        } catch (Throwable unused) {
            return str;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Uses the application context for the lookup and catches only NoSuchFieldError, so other
     * exceptions propagate. Returns false for a null context, a missing manager or no active
     * network.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo;
        boolean z = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(TextDecoder.decode(""));
                if (!(connectivityManager == null || (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) == null)) {
                    z = activeNetworkInfo.isConnected();
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }
        return z;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Reflectively calls a method on a named class with the key and the default. Any exception
     * returns the default, so callers passing "" treat a failed lookup as an absent key.
     */
    private static String getSystemProperty(String str, String str2) {
        try {
            Class<?> cls = Class.forName(TextDecoder.decode(""));
            return (String) cls.getMethod(TextDecoder.decode(""), new Class[]{String.class, String.class}).invoke(cls, new Object[]{str, str2});
        } catch (Exception unused) {
            return str2;
        }
    }

    /**
     * The WebView is created only on the main thread, as Android requires. Calls from other
     * threads just return the current cache, which may be null, and a creation failure is logged
     * and leaves the cache unchanged.
     */
    public static String getUserAgent(Context context) {
        if (TextUtils.isEmpty(userAgent) && Looper.getMainLooper() == Looper.myLooper()) {
            try {
                userAgent = new WebView(context).getSettings().getUserAgentString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userAgent;
    }

    /**
     * Uses the application context and removes every occurrence of a decoded substring from the
     * SSID. Returns null when there is no connection info.
     */
    public static String getWifiSsid(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(TextDecoder.decode(""));
        wifiManager.getWifiState();
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo != null) {
            return connectionInfo.getSSID().replace(TextDecoder.decode(""), "");
        }
        return null;
    }

    /**
     * From API 23, where runtime permissions apply, requests one decoded permission with request
     * code 0 if it is not yet granted. The outcome arrives in the activity's
     * onRequestPermissionsResult.
     */
    public static void requestPermission(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(activity.getApplicationContext(), TextDecoder.decode("")) != 0) {
            ActivityCompat.requestPermissions(activity, new String[]{TextDecoder.decode("")}, 0);
        }
    }

    /**
     * True only when a context is given and the active network is connected and of type 1
     * (TYPE_WIFI). Exceptions are logged and give false.
     */
    public static boolean isWifiConnected(Context context) {
        boolean z;
        NetworkInfo activeNetworkInfo;
        boolean z2 = false;
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(TextDecoder.decode(""));
                if (connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getType() == 1) {
                    z2 = true;
                }
                z = z2;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return z;
        }
        z = false;
        return z;
    }

    /**
     * Fills only an empty cache, so the first value stored, whether from here or from
     * getUserAgent, is kept.
     */
    public static void setUserAgent(String str) {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = str;
        }
    }

    /**
     * Requires SDK 19 or later. getNotchHeight runs, and caches its value, even when the view has
     * no layout params, in which case the view is left unchanged.
     */
    public static void setViewHeightToNotch(Context context, View view) {
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int height = getNotchHeight(context);
            if (layoutParams != null) {
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getScreenSize(Context context) {
        return getScreenResolution(context);
    }

    /**
     * First entry of SUPPORTED_ABIS, the device's most preferred ABI.
     */
    public static String getCpuAbi() {
        return Build.SUPPORTED_ABIS[0];
    }

    public static int getTopInset(Context context) {
        return getStatusBarHeight(context);
    }
}
