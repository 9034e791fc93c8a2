/*
 * Interface of string constants. CACHE_FILE_PATH joins StorageDirs.ROOT_DIR and a file name with
 * the platform file separator.
 */
package unnamed;

import java.io.File;

public interface CacheFileNames {
    String PREF_NAME = TextDecoder.decode("");
    String PREF_KEY_ECPM = TextDecoder.decode("");
    String PREF_KEY_DATE = TextDecoder.decode("");
    String CACHE_FILE_PATH = StorageDirs.ROOT_DIR + File.separator + TextDecoder.decode("");
    String PREF_KEY_CONFIG = TextDecoder.decode("");
    String PREF_KEY_STAT = TextDecoder.decode("");
    String PREF_KEY_COUNT = TextDecoder.decode("");
    String PREF_KEY_TIME = TextDecoder.decode("");
}
