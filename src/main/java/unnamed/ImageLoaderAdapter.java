/*
 * Adapts IImageLoader to the app's loaders: plain URIs go to AppImageLoader, while option-based
 * requests size the ImageView and set its drawable from AppContext.resolveImage. In the option
 * path a CacheConfig builder is filled from the params. It prefers resource ids over drawables for
 * the placeholder and error images, and it turns memory or disk caching off only when the params
 * ask for that.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片加载适配器
 */
public class ImageLoaderAdapter implements IImageLoader {

    @Override
    public void loadImage(ImageView imageView, String uri, Context context) {
        AppImageLoader.getInstance().displayImage12(uri, imageView);
    }

    @Override
    public void loadImageWithOptions(ImageView imageView, ImageOptions imageOptions, Context context) {
        // A null view, options or context, or a missing params object or source, returns without
        // touching the view.
        if (imageView == null || imageOptions == null || context == null) {
            return;
        }
        ImageOptions.Params params = imageOptions.getParams();
        if (params == null || params.source == null) {
            return;
        }

        CacheConfig.Builder optionsBuilder = new CacheConfig.Builder();

        /**
         * 设置占位图片
         */
        if (params.placeholderRes != null) {
            optionsBuilder.setPlaceholderRes(params.placeholderRes);
        } else {
            Drawable placeholder = params.placeholder;
            if (placeholder != null) {
                optionsBuilder.setPlaceholder(placeholder);
            }
        }

        /**
         * 设置加载失败图片
         */
        if (params.errorRes != null) {
            optionsBuilder.setErrorRes(params.errorRes);
        } else {
            Drawable error = params.error;
            if (error != null) {
                optionsBuilder.setError(error);
            }
        }

        if (!params.cacheInMemory){
            optionsBuilder.setCacheInMemory(false);
        }

        if (!params.cacheOnDisk){
            optionsBuilder.setCacheOnDisk(false);
        }

        // 如果有设置尺寸，需要按尺寸设置ImageView
        if (params.size != null) {
            // 设置imageView尺寸
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The size is written into the view's existing layout params, so the view must already
            // have them; requestLayout makes the new width and height take effect.
            layoutParams.width = params.size.width;
            layoutParams.height = params.size.height;
            imageView.requestLayout();
        }

        optionsBuilder.build();

        imageView.setImageDrawable(AppContext.resolveImage(imageView.getContext(), params.source));
    }

}
