/*
 * Builds one image cache directory path under external storage, fixed when the class loads.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class AppPaths {
    public static final String IMAGE_CACHE_PATH = Environment.getExternalStorageDirectory() + File.separator + "cleaner" + File.separator + "image_cache";
}
