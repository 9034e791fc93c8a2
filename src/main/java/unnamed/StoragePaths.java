/*
 * Builds a config directory path under the external storage root and the config.properties path
 * inside it. Dir holds a single mutable path string.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public static final String CONFIG_DIR = Environment.getExternalStorageDirectory().getPath() + File.separator + "config";
    public static final String CONFIG_FILE = CONFIG_DIR + File.separator + "config.properties";

    public static class Dir {
        public String path;
    }
}
