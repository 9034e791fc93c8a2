/*
 * Exposes the external storage root and the public pictures directory as path strings, both read
 * once when the class loads.
 */
package unnamed;

import android.os.Environment;

public class StorageDirs {
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath();
    public static final String PICTURE_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
}
