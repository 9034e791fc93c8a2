/*
 * Holds a disk-and-memory cache config and sets up the shared image loader with a custom disk
 * cache and stream loader. initCache places the disk cache under a storage path, naming files by a
 * hash of the key plus a fixed suffix, and wraps downloads so I/O errors yield a null stream
 * instead of an exception. After the loader is initialised, the same path is passed to
 * PathUtils.clearPath.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obraren.sceneadsdk.base.BaseApplicationProxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class VideoCacheManager {
    /**
     * Built once when the class loads; getCacheConfig returns this same instance each time.
     */
    private static final CacheConfig cacheConfig = new CacheConfig.Builder()
            .setCacheOnDisk(true)
            .setCacheInMemory(true)
            .build();

    public static CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    private static boolean hasRequiredPermissions() {
        return ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), TextDecoder.decode("")) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(BaseApplicationProxy.getContext(), TextDecoder.decode("")) ==
                        PackageManager.PERMISSION_GRANTED;
    }

    public static void initCache(Context context) {
        final String mPath = ((StoragePaths.Dir) null).path;
        AppImageLoader.getInstance().init(new ImageEngineConfig.Builder(context)
                .setDiskCache(new ScopedFile(new File(mPath), null, new HashCodeHasher() {
                    @Override
                    public String hash(String key) {
                        // Null or empty keys map to one fixed name instead of being parsed as a
                        // URI.
                        if (key == null || TextUtils.isEmpty(key)) {
                            return TextDecoder.decode("");
                        }
                        Uri uri = Uri.parse(key);
                        String fileName = uri.getLastPathSegment();
                        if (fileName != null) {
                            // When normalising the last path segment changes it, the original
                            // segment is appended after the hash and a separator; otherwise only
                            // the fixed suffix follows the hash.
                            String targetName = PathUtils.normalizeSegment(fileName);
                            if (targetName != null && !targetName.equals(fileName)) {
                                return super.hash(key) + TextDecoder.decode("") + fileName;
                            }
                        }
                        return super.hash(key) + TextDecoder.decode("");
                    }
                }))
                .setImageDownloader(new ResilientStreamLoader(context) {
                    @Override
                    public InputStream loadStream(String url, Object extra) throws IOException {
                        // Download errors are swallowed and reported as a null stream, so callers
                        // must handle null rather than catch IOException.
                        try {
                            return super.loadStream(url, extra);
                        } catch (IOException e) {
                        }
                        return null;
                    }
                })
                .build());

        PathUtils.clearPath(mPath);
    }
}
