/*
 * Holds, without changing it, everything one image load request needs: the URI, the memory cache
 * key, the display target, the target size, the display options, both listeners and a lock.
 */
package unnamed;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import java.util.concurrent.locks.ReentrantLock;

public final class ImageLoadingInfo {

    public final String uri;
    public final String memoryCacheKey;
    /**
     * The field names do not match what they hold. options holds the ImageAware target, downloader
     * holds the target ImageSize, and memoryCache holds the DisplayImageOptions.
     */
    public final ImageAware options;
    public final ImageSize downloader;

    public final DisplayImageOptions memoryCache;
    public final ImageLoadingListener listener;
    public final ImageLoadingProgressListener progressListener;
    /**
     * The lock is the loadFromUriLock passed in by the caller, stored as given.
     */
    public final ReentrantLock lock;

    public ImageLoadingInfo(String uri, ImageAware imageAware, ImageSize targetSize, String memoryCacheKey,
                      DisplayImageOptions options, ImageLoadingListener listener,
                      ImageLoadingProgressListener progressListener, ReentrantLock loadFromUriLock) {
        this.uri = uri;
        this.options = imageAware;
        this.downloader = targetSize;
        this.memoryCache = options;
        this.listener = listener;
        this.progressListener = progressListener;
        this.lock = loadFromUriLock;
        this.memoryCacheKey = memoryCacheKey;
    }

}
