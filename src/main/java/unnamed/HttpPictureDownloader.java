/*
 * An image downloader that keeps BaseImageDownloader's default behavior for the given context.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class HttpPictureDownloader extends BaseImageDownloader {
    public HttpPictureDownloader(boolean logging, Context context) {
        super(context);
    }
}
