/*
 * A contract for loading an image into an ImageView, either by a name string or by an ImageOptions
 * set.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载工具类
 */

public interface IImageLoader {

    void loadImage(ImageView imageView, String name , Context context);

    void loadImageWithOptions(ImageView imageView, ImageOptions options, Context context);

}
