/*
 * Base64-encodes a string's default-charset bytes, URL-safe and without line breaks.
 */
package unnamed;

import android.util.Base64;

public class UrlSafeEncoder {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
