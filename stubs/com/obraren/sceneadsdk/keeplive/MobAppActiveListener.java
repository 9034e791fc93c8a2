// Stand-in for the ad SDK's MobAppActiveListener: whether MobTech woke the app; the Mob SDK is not present, so never.
package com.obraren.sceneadsdk.keeplive;

public final class MobAppActiveListener {
    public static boolean isActiveByMob() {
        return false;
    }
}
