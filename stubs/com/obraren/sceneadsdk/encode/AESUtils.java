// Stand-in for the ad SDK's AESUtils: the SDK's server key is not here, so nothing can be decrypted (null).
package com.obraren.sceneadsdk.encode;

public final class AESUtils {
    public static String decrypt(String encrypted) {
        return null;
    }
}
