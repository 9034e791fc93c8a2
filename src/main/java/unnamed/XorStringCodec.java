/*
 * Encodes text by converting it to bytes with ByteUtils mode 2, XORing the bytes with a repeating
 * key and building a UTF-8 string; decode runs the same steps in reverse order. matches looks only
 * at input length.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class XorStringCodec implements StringOperations {
    private static final String charsetName = "UTF-8";

    /**
     * 异或操作
     *
     * @param rawData byte[]
     * @param xorKey  String
     * @return byte[]
     */
    private static byte[] xorBytes(byte[] rawData, String xorKey) {
        byte[] rb = rawData;
        int len = rb.length;
        int n = xorKey.length();
        // The key index wraps around: with key "ab" and five bytes, the bytes use a, b, a, b, a.
        // An empty key makes charAt(0) throw for any non-empty input.
        for (int x = 0, i = 0; x < len; x++, i++) {
            if (i >= n) {
                i = 0;
            }
            // The compound XOR keeps the low 8 bits of the char and modifies the passed array in
            // place.
            rb[x] ^= xorKey.charAt(i);
        }

        return rb;
    }

    @Override
    public boolean matches(String rawSize, String recognizeKey) {
        // recognizeKey is ignored. Example: a length of 49152 gives 65536, which matches, while
        // 49151 gives 65534, which does not; very large lengths overflow the int product.
        return rawSize != null && rawSize.length() * 4 / 3 >= 65535;
    }


    @Override
    public String encode(String rawText, String xorKey) {
        try {
            return new String(xorBytes(ByteUtils.toBytes(rawText, 2), xorKey), charsetName);
        } catch (UnsupportedEncodingException e) {
            return new String(xorBytes(ByteUtils.toBytes(rawText, 2), xorKey));
        }
    }

    @Override
    public String decode(String encryptText, String xorKey) {
        try {
            return new String(ByteUtils.toText(xorBytes(encryptText.getBytes(charsetName), xorKey), 2));
        } catch (UnsupportedEncodingException e) {
            return new String(ByteUtils.toText(xorBytes(encryptText.getBytes(), xorKey), 2));
        }
    }
}
