/*
 * Returns the MD5 digest of a string as text, via utilcode's EncryptUtils.
 */
package unnamed;

import com.blankj.utilcode.util.EncryptUtils;

public class Md5Util {
    public static String md5(String text) {
        return EncryptUtils.encryptMD5ToString(text);
    }
}
