/*
 * Returns the absolute path of the app's external files directory, or of its internal files
 * directory when getExternalFilesDir returns null.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public static String getDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
