/*
 * Holds one path: the external storage root followed by a file separator, computed when the class
 * loads.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class StorageConstants {
    public static class Paths {
        public static final String appStoragePath = Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
