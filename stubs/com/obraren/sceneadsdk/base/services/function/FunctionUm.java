// Stand-in for the ad SDK's Umeng wake-up function; SimpleFunctionUmImpl (Umeng not present) never wakes.
package com.obraren.sceneadsdk.base.services.function;

public interface FunctionUm {
    void setWakeupListener(WakeupListener listener);

    void registerWakeupListener();

    void wakeup(boolean enable);

    interface WakeupListener {
        void onWakeup();
    }

    class SimpleFunctionUmImpl implements FunctionUm {
        WakeupListener listener;

        @Override
        public void setWakeupListener(WakeupListener listener) {
            this.listener = listener;
        }

        @Override
        public void registerWakeupListener() {
        }

        @Override
        public void wakeup(boolean enable) {
        }
    }
}
