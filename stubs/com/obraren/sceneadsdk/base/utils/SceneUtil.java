// Stand-in for the ad SDK's SceneUtil: new random session ids.
package com.obraren.sceneadsdk.base.utils;

import java.util.UUID;

public final class SceneUtil {
    public static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
