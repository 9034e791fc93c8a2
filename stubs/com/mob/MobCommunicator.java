// Stand-in for MobTech's MobCommunicator: there is no MobTech server here, so every request fails.
package com.mob;

import java.io.IOException;
import java.util.HashMap;

public class MobCommunicator {
    public MobCommunicator(int keySize, String publicKey, String modulus) {}

    public Object OooOoO(HashMap<String, Object> params, String url, boolean gzip) throws Throwable {
        throw new IOException("no MobTech server: " + url);
    }
}
