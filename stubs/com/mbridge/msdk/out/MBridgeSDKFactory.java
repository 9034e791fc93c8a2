// Stand-in for Mintegral's MBridgeSDKFactory: gives the SDK object, which only keeps the Activity for its dialogs.
package com.mbridge.msdk.out;

import android.app.Activity;

import java.lang.ref.WeakReference;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    public static final class MBridgeSDK {
        private WeakReference<Activity> dialogActivity;

        public void updateDialogWeakActivity(WeakReference<Activity> activity) {
            dialogActivity = activity;
        }
    }
}
