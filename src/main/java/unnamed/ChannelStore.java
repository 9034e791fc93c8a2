/*
 * Reads string values from the application's manifest meta-data; readValue looks up any key and
 * readChannel is the shortcut for CHANNEL.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

// the channel written into the manifest's meta-data at packaging
public class ChannelStore {
    public static String readChannel(Context context) {
        return readValue(context, "CHANNEL");
    }

    public static String readValue(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Returns null when there is no meta-data bundle, the key is absent, or the value is
            // not a string.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package also yields null instead of throwing.
            return null;
        }
    }
}
