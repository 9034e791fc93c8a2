// Stand-in for the ad SDK's wake-up function: whether the app was woken by Mob or Umeng, and wake-up registration.
package com.obraren.sceneadsdk.base.services.function;

public interface FunctionWakeup {
    boolean isMob();

    boolean isUMeng();

    void registerWakeupListener();
}
