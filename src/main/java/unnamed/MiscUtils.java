/*
 * Static helpers for JSON, strings and streams: comparing and merging JSONObject values, URL
 * encoding, checking hex-style ids, and copying a JSON object with its nested oaid object
 * flattened to a string. copyWithOaid builds on mergeJson, and both log JSON failures through
 * ErrorLogger instead of throwing.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MiscUtils {

    public static String defaultCharset;

    /**
     * Judge whether two {@link JSONObject} objects are the same.
     */
    public static boolean isJsonEqual(JSONObject j1, JSONObject j2) {
        // With a null argument, the result is true only when both are null: (null, null) gives
        // true and (obj, null) gives false.
        if (j1 == null || j2 == null) {
            return j1 == j2 ? true : j1 != null ? j1.equals(j2) : false;
        }
        // Compares serialised text, so equal content with keys in a different order may compare
        // unequal.
        return j1.toString().equals(j2.toString());
    }

    public static String urlEncode(String str, String charset) {
        // A null charset falls back to ISO-8859-1. An unsupported charset yields an empty string
        // instead of an exception.
        String finalCharset = charset == null ? "ISO-8859-1" : charset;

        String result = "";
        try {
            result = URLEncoder.encode(str, finalCharset);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return result;
    }

    public static String booleanToYesNo(boolean bool) {
        return bool ? "yes" : "no";
    }

    public static boolean isValidHexId(String id) {
        int len = (id != null ? id.length() : 0);
        // Null counts as length 0. "0123456789abc" (13 chars) passes, "12-34" fails on length, and
        // "0123456789abg" fails on the 'g'.
        if (len < 13 || len > 128) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            char c = id.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f')
                    || (c >= 'A' && c <= 'F') || c == '-')
                continue;
            else
                return false;
        }

        return true;
    }

    public static void closeQuietly(Closeable closeable) {
        // Only IOException is swallowed; runtime exceptions from close still propagate.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }


    /**
     * 复制JSONObject，若存在oaid对象，则替换为从中取出的字符串
     *
     * @param extra json 对象
     * @return 复制后的新对象，extra 为 null 时返回 null
     */
    public static JSONObject copyWithOaid(JSONObject extra) {
        // A null input is returned as null without copying.
        JSONObject mergeJson = extra;
        if (extra != null) {
            mergeJson = new JSONObject();
            // The copy is shallow: nested objects and arrays are the same references as in extra.
            mergeJson(mergeJson, extra);

            try {
                JSONObject oaid = mergeJson.optJSONObject("oaid");
                // If extractOaid gives an empty result, the nested oaid object is left in place.
                String oaidString = DeviceIdProvider.extractOaid(oaid);
                if (!TextUtils.isEmpty(oaidString)) {
                    mergeJson.put("oaid", oaidString);
                }
            } catch (Exception e) {
                // On failure the copy is still returned, with any oaid replacement not applied.
                ErrorLogger.logError("U SHALL NOT PASS!", e);
            }
        }

        return mergeJson;
    }


    public static boolean isEqualString(String origin, String newEnd) {
        // Null and empty count as equal: (null, "") is true, ("a", "a") is true, ("a", null) is
        // false.
        return TextUtils.isEmpty(origin) && TextUtils.isEmpty(newEnd) || (origin != null && origin.equals(newEnd));
    }

    /**
     * Mutates and returns dst, with fill's values overwriting any keys with the same name. If a
     * put throws, the loop stops and keys already copied stay.
     */
    public static JSONObject mergeJson(JSONObject dst, JSONObject fill) {
        try {
            for (Iterator<String> keys = fill.keys(); keys.hasNext(); ) {
                String k = keys.next();
                dst.put(k, fill.opt(k));
            }
        } catch (JSONException e) {
            ErrorLogger.logError("U SHALL NOT PASS!", e);
        }
        return dst;
    }

}
