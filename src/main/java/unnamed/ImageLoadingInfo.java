package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class ImageLoadingInfo {

    public final String uri;
    public final String memoryCacheKey;
    public final ImageAware options;
    public final ImageSize downloader;

    public final CacheConfig memoryCache;
    public final ImageLoadingListener listener;
    public final ProgressListener2 progressListener;
    public final ReentrantLock lock;

    public ImageLoadingInfo(String uri, ImageAware imageAware, ImageSize targetSize, String memoryCacheKey,
                      CacheConfig options, ImageLoadingListener listener,
                      ProgressListener2 progressListener, ReentrantLock loadFromUriLock) {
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
