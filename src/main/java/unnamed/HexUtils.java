/*
 * Converts a hex string to text by pairing characters into bytes and building a String with the
 * platform default charset.
 */
package unnamed;

public class HexUtils {

    private final static String TAG = "ALIVE2." + HexUtils.class.getSimpleName();

    public static String decodeHex(String sourceString) {
        int len;
        byte[] dest = null;
        // Empty input returns null, not an empty string. With an odd length the last character is
        // dropped; for example, "414" gives the single byte 0x41.
        if(!sourceString.equals("")){
            sourceString = sourceString.toUpperCase();
            len = sourceString.length() / 2;
            char[] tempChar = sourceString.toCharArray();
            dest = new byte[len];
            for (int i = 0; i < dest.length; i++) {
                // Uppercasing the input above lets lowercase hex digits match this table.
                byte low = (byte) ("0123456789ABCDEF".indexOf(tempChar[i * 2 + 1]));
                byte high = (byte) ("0123456789ABCDEF".indexOf(tempChar[i * 2]));
                dest[i] = (byte) (high << 4 | low);
            }
        }
        return (dest!=null)?new String(dest): null;
    }
}
