/*
 * Shows a loaded bitmap in its target and, when the image came from a source enabled in the
 * constructor, fades the wrapped view in from transparent to opaque over the set duration.
 */
package unnamed;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

/**
 * 以淡入动画显示图像
 */
public class FadeInBitmapDisplayer implements BitmapDisplayer {

  private final int durationMillis;

  private final boolean animateFromNetwork;
  private final boolean animateFromDisc;
  private final boolean animateFromMemory;

  /**
   * @param durationMillis 动画持续时间（以毫秒为单位）
   */
  public FadeInBitmapDisplayer(int durationMillis) {
    // Animates images from the network, the disc cache and the memory cache alike.
    this(durationMillis, true, true, true);
  }

  /**
   * @param durationMillis 动画持续时间（以毫秒为单位）
   * @param animateFromNetwork  是否从网络加载的图像应该被动画处理
   * @param animateFromDisc     是否从磁盘缓存加载的图像应该被动画处理
   * @param animateFromMemory   是否从内存缓存加载的图像应该被动画处理
   */
  public FadeInBitmapDisplayer(int durationMillis, boolean animateFromNetwork, boolean animateFromDisc,
                               boolean animateFromMemory) {
    this.durationMillis = durationMillis;
    this.animateFromNetwork = animateFromNetwork;
    this.animateFromDisc = animateFromDisc;
    this.animateFromMemory = animateFromMemory;
  }

  @Override
  public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
    imageAware.setImageBitmap(bitmap);
    // The bitmap is set first in every case; only the fade depends on where it was loaded from,
    // and any other source gets no animation.
    if ((animateFromNetwork && loadedFrom == LoadedFrom.NETWORK) || (animateFromDisc && loadedFrom == LoadedFrom.DISC_CACHE) || (animateFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
      fadeIn(imageAware.getWrappedView(), durationMillis);
    }
  }

  public static void fadeIn(View view, int durationMillis) {
    // A target without a wrapped view gets the bitmap but no fade.
    if (view != null) {
      AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
      fadeImage.setDuration(durationMillis);
      // The decelerate interpolator makes the fade quick at first and slow toward the end.
      fadeImage.setInterpolator(new DecelerateInterpolator());

      view.startAnimation(fadeImage);
    }
  }
}
