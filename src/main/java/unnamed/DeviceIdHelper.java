/*
 * Marked deprecated; it just returns AndroidIdProvider.getAndroidId for the given context.
 */
package unnamed;

import android.content.Context;

public class DeviceIdHelper {

    @Deprecated
    public static String getDeviceId(Context context) {
        return AndroidIdProvider.getAndroidId(context);
    }
}
