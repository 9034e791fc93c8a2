/*
 * Resolves a path through a FileResolver, treating an unresolved path as missing.
 */
package unnamed;

import java.io.File;

public final class FileLookupUtils {

    private FileLookupUtils() {}

    public static File findExistingFile(String path, FileResolver resolver) {
        File file = resolver.get(path);
        if (file == null || !file.exists()) return null;
        return file;
    }

    public static boolean deleteExistingFile(String path, FileResolver resolver) {
        File file = resolver.get(path);
        // False when unresolved, absent, or when the delete fails.
        return file != null && file.exists() && file.delete();
    }
}
