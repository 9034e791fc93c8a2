/*
 * Byte helpers: toBytes encodes text as UTF-8, and toText hands back the same array it receives.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ByteUtils {
    private ByteUtils() {
    }

    public static byte[] toBytes(String text, int flags) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] toText(byte[] data, int flags) {
        return data;
    }
}
