// Stand-in for the ad SDK's NotifyChangeForegroundEvent: an EventBus event saying the app went to the foreground or background.
package com.obraren.sceneadsdk.model.event;

public class NotifyChangeForegroundEvent {
    private final int what;

    public NotifyChangeForegroundEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
