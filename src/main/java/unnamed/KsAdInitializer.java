/*
 * Starts the Kuaishou ad SDK once per process through a lazily created singleton, retrying a
 * failed start at most twice in the instance's lifetime.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public final class KsAdInitializer {

    /**
     * Volatile so double-checked locking in getInstance never hands out a partly built instance.
     */
    private static volatile KsAdInitializer instance;
    /**
     * Never reset, so retries used by one init call also count against later calls.
     */
    private int retryCount = 0;

    public volatile boolean initialized = false;

    private KsAdInitializer() {
    }

    public static KsAdInitializer getInstance() {
        if (instance == null) {
            synchronized (KsAdInitializer.class) {
                if (instance == null) {
                    instance = new KsAdInitializer();
                }
            }
        }
        return instance;
    }

    public void init(@NonNull Context context) {
        // Returns without any attempt when AppStateUtils reports the context as unsafe.
        if (AppStateUtils.isUnsafe(context)) {
            return;
        }
        if (initialized) {
            return;
        }
        // The flag takes KsAdSDK.init's return value; calling setInitialized(false) makes the next
        // init call start the SDK again.
        initialized = KsAdSDK.init(context,
                new SdkConfig.Builder()
                        .appId(FeatureConfigManager.getInstance().getConfig().getAppId())
                        .showNotification(true)
                        .debug(DebugFlags.isDebug())
                        .build());
        if (!initialized && retryCount < 2) {
            // count the attempt before retrying so the retry limit is reached
            retryCount++;
            init(context);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
