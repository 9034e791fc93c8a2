/*
 * Adds a maximum age to Universal Image Loader's base disk cache. Each save stamps the file's
 * modification time and also records it in an in-memory map. get reads the age from the map, or
 * from the file's modification time when the map has no entry, and deletes files older than the
 * limit. clear and remove keep the map in step with the files on disk.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.cache.disc.impl.BaseDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExpiringDiskCache extends BaseDiskCache {
    /**
     * Stored in milliseconds after conversion from the constructor's seconds; for example, 86400
     * seconds gives 86,400,000 ms.
     */
    private final long maxAgeMillis;

    /**
     * synchronizedMap serialises each individual put, get and remove. After a restart the map is
     * rebuilt lazily from file modification times in get.
     */
    private final Map<File, Long> fileTimestamps = Collections.synchronizedMap(new HashMap<>());

    public ExpiringDiskCache(File cacheDir, long maxAgeSeconds) {
        this(cacheDir, null, DefaultConfigurationFactory.createFileNameGenerator(), maxAgeSeconds);
    }

    public ExpiringDiskCache(File cacheDir, File reserveCacheDir, long maxAgeSeconds) {
        this(cacheDir, reserveCacheDir, DefaultConfigurationFactory.createFileNameGenerator(), maxAgeSeconds);
    }

    public ExpiringDiskCache(File cacheDir, File reserveCacheDir, FileNameGenerator pathPolicy, long maxAgeSeconds) {
        super(cacheDir, reserveCacheDir, pathPolicy);
        this.maxAgeMillis = maxAgeSeconds * 1000;
    }

    @Override
    public boolean save(String key, Bitmap bitmap) throws IOException {
        // The timestamp is refreshed whatever the superclass save returned.
        boolean saved = super.save(key, bitmap);
        updateTimestamp(key);
        return saved;
    }

    @Override
    public boolean save(String key, InputStream stream, IoUtils.CopyListener cl) throws IOException {
        boolean saved = super.save(key, stream, cl);
        updateTimestamp(key);
        return saved;
    }

    @Override
    public void clear() {
        super.clear();
        fileTimestamps.clear();
    }

    @Override
    public File get(String key) {
        File result = super.get(key);
        if (result != null && result.exists()) {
            Long timestamp = fileTimestamps.get(result);
            boolean saveTimestamp = false;
            // A file with no entry in the map, for example one written before a restart, falls
            // back to its modification time. That time is cached only if the file turns out to be
            // still fresh.
            if (timestamp == null) {
                timestamp = result.lastModified();
                saveTimestamp = true;
            }

            long currentTime = System.currentTimeMillis();
            // Example: with a limit of 3600 s and a file written two hours ago, 7,200,000 ms is
            // more than 3,600,000 ms, so the file is deleted and its map entry dropped.
            if (currentTime - timestamp > maxAgeMillis) {
                result.delete();
                fileTimestamps.remove(result);
            } else if (saveTimestamp) {
                fileTimestamps.put(result, timestamp);
            }
        }
        return result;
    }

    @Override
    public boolean remove(String key) {
        File imageFile = getFile(key);
        fileTimestamps.remove(imageFile);
        return super.remove(key);
    }

    /**
     * Setting the file's modification time as well as the map entry keeps the fallback in get
     * consistent with the map after a restart.
     */
    private void updateTimestamp(String key) {
        File imageFile = getFile(key);
        long currentTime = System.currentTimeMillis();
        imageFile.setLastModified(currentTime);
        fileTimestamps.put(imageFile, currentTime);
    }
}
