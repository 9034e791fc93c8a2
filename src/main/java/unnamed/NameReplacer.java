/*
 * Substitutes text by regular expression: the app's display name replaces matches of
 * appNamePattern, and a reward unit replaces matches of placeholderPattern. Both substitutes are
 * computed once and cached in static fields. The reward unit comes from the SDK parameters when
 * non-empty, otherwise from a decoded default that one product id can override. replaceByPrdid
 * maps numeric id ranges to fixed replacement strings, and isGroup14000 tests the SDK's own id
 * against one of those ranges.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.AppUtils;

public class NameReplacer {

    /**
     * Both patterns are passed to replaceAll, so they are read as regular expressions.
     */
    public static final String placeholderPattern;
    public static final String appNamePattern;

    /**
     * 缓存的奖励单位
     */
    public static String cachedRewardUnit;

    public static String replacement15100;
    public static String replacement14000;
    public static String replacement15000;
    public static String replacement0;
    public static String replacement17400;
    private static String cachedAppName;

    static {
        placeholderPattern = TextDecoder.decode("");
        appNamePattern = TextDecoder.decode("");
        replacement15100 = TextDecoder.decode("");
        replacement14000 = TextDecoder.decode("");
        replacement15000 = TextDecoder.decode("");
        replacement0 = TextDecoder.decode("");
        replacement17400 = TextDecoder.decode("");
    }

    /**
     * Returns str unchanged for a null context or an empty str. The app name is looked up once and
     * reused, and an empty lookup result is retried on the next call. replaceAll treats the name
     * as a replacement string, where $ and backslash have special meaning.
     */
    public static String replaceAppName(Context context, String str) {
        if (context == null || TextUtils.isEmpty(str)) {
            return str;
        }
        if (TextUtils.isEmpty(cachedAppName)) {
            cachedAppName = AppUtils.getAppName(context, context.getPackageName());
        }
        return str.replaceAll(appNamePattern, cachedAppName);
    }

    /**
     * 替换 TextView 中的占位符
     */
    public static void replacePlaceholderInView(TextView textView) {
        // Only String text is rewritten; any other CharSequence type, such as styled text, is left
        // unchanged.
        if (textView == null) return;
        CharSequence text = textView.getText();
        if (text instanceof String) {
            String original = (String) text;
            String replaced = original.replaceAll(placeholderPattern, getRewardUnit());
            textView.setText(replaced);
        }
    }

    /**
     * 替换占位符
     */
    public static String replacePlaceholders(String original) {
        // Null or empty input is returned as is, without resolving the reward unit.
        if (TextUtils.isEmpty(original)) return original;
        return original.replaceAll(placeholderPattern, getRewardUnit());
    }

    /**
     * A non-empty SDK reward unit wins. Only when it is empty, or the params are null, is the
     * product id compared, and a match replaces the decoded default. A non-empty result is cached,
     * so later changes to the SDK params are not seen unless cachedRewardUnit is cleared.
     */
    public static String getRewardUnit() {
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            return cachedRewardUnit;
        }

        String prdid = SceneAdSdk.getPrdid();
        String result = TextDecoder.decode("");
        String unitFromSdk = SceneAdSdk.getParams() != null ? SceneAdSdk.getParams().getRewardUnit() : "";

        if (!TextUtils.isEmpty(unitFromSdk)) {
            result = unitFromSdk;
        } else {
            if (TextDecoder.decode("").equals(prdid)) {
                result = TextDecoder.decode("");
            }
        }

        // 缓存结果
        cachedRewardUnit = result;
        return result;
    }

    /**
     * Blank or non-numeric keys, and numbers outside every listed range, are returned unchanged; a
     * parse failure is only printed. The inclusive ranges do not overlap, so the order of checks
     * does not matter. For example, 15050 gives replacement15000 and 1500 gives the key back.
     */
    public static String replaceByPrdid(String key) {
        if (!StringUtils.isTrimEmpty(key)) {
            try {
                int prdId = Integer.parseInt(key);
                if (14000 <= prdId && prdId <= 14499) {
                    return replacement14000;
                } else if (15100 <= prdId && prdId <= 15999) {
                    return replacement15100;
                } else if (-1 <= prdId && prdId <= 1499) {
                    return replacement0;
                } else if (15000 <= prdId && prdId <= 15099) {
                    return replacement15000;
                } else if (17400 <= prdId && prdId <= 17499) {
                    return replacement17400;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return key;
    }

    /**
     * Returns false when the SDK id is null or not an integer, since Integer.valueOf(null) also
     * throws NumberFormatException.
     */
    public static boolean isGroup14000() {
        boolean isGroup14000 = false;
        try {
            int prdId = Integer.valueOf(SceneAdSdk.getPrdid());
            if (14000 <= prdId && prdId <= 14499) {
                isGroup14000 = true;
            }
        } catch (NumberFormatException e) {
            isGroup14000 = false;
        }
        return isGroup14000;
    }
}
