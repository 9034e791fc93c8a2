/*
 * Returns the device id that DeviceIdHelper gives for the context.
 */
package unnamed;

import android.content.Context;

public class IdentityProvider {
    public static String getIdentity(Context context) {
        return DeviceIdHelper.getDeviceId(context);
    }
}
