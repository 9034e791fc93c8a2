/*
 * Static entry point that logs its version string once when the class loads and forwards each call
 * to MclCore or to the ConfigManager singleton. init builds a new MclCore on every call.
 * Frequency, id, timestamp, handler and listener calls go to MclCore's static methods, while
 * message logging and state listeners go to ConfigManager.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class MclSdk {
    public static final String TAG = "MCLSDK";

    static {
        VersionLogger.getInstance().log("MCLSDK : 2.0.0");
    }

    /**
     * Handler passed to registerHandler; it receives a Bundle and returns a boolean.
     */
    public interface BundleCallback {

        boolean handle(Bundle param);
    }

    public static boolean checkFrequency(String uid, long timestamp) {
        return MclCore.checkFrequency(uid, timestamp);
    }

    public static String getSdkId() {
        return MclCore.getSdkId();
    }

    public static long getTimestamp() {
        return MclCore.getTimestamp();
    }

    public static void init(Context ctx, String uid, String key) {
        new MclCore().init(ctx, uid, key);
    }

    public static void logMessage(String message) {
        ConfigManager.getInstance().logMessage(message);
    }

    public static void registerHandler(BundleCallback handler) {
        MclCore.registerBundleHandler(handler);
    }

    public static void setCallback(int type, MclListener listener) {
        MclCore.setListener(type, listener);
    }

    public static void addStateListener(TypedResultCallback<Boolean> listener) {
        ConfigManager.getInstance().addListener(listener);
    }

    public static void removeStateListener(TypedResultCallback<Boolean> listener) {
        ConfigManager.getInstance().removeListener(listener);
    }
}
