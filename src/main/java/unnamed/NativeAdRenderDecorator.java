/*
 * Wraps another INativeAdRender so that its ad container sits inside a NativeAdContainer, while
 * every other view lookup and setter goes straight to the wrapped renderer. The constructor swaps
 * the views once, so the wrapped renderer's container must exist before this wrapper is created.
 * From then on getAdContainer returns the new NativeAdContainer instead of the original.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;

/**
 * 功能：广告绘制代理
 * <p>
 */
public class NativeAdRenderDecorator implements INativeAdRender {

    /**
     * The renderer that every call except getAdContainer is forwarded to.
     */
    public final INativeAdRender delegate;
    /**
     * The outer container, which at construction holds the delegate's original container as its
     * only child.
     */
    public final NativeAdContainer adContainer;

    public NativeAdRenderDecorator(INativeAdRender nativeAdRender) {
        this.delegate = nativeAdRender;
        ViewGroup adContainer = nativeAdRender.getAdContainer();
        // Created with the original container's Context so that both views share it.
        this.adContainer = new NativeAdContainer(adContainer.getContext());
        // A container with no parent is only wrapped and is not swapped into any layout.
        if (adContainer.getParent() != null) {
            ViewGroup parent = (ViewGroup) adContainer.getParent();
            // The original view must leave its parent before it is added to the wrapper, because
            // Android rejects adding a view that already has a parent.
            parent.removeView(adContainer);
            parent.addView(this.adContainer);
        }
        this.adContainer.addView(adContainer);
    }

    @Override
    public <T extends ViewGroup> T getAdContainer() {
        // This is an unchecked cast, so a T that NativeAdContainer cannot be assigned to fails
        // with ClassCastException in the caller.
        return (T) adContainer;
    }

    @Override
    public int getAdContainerLayout() {
        // This and the following methods forward unchanged to the delegate.
        return delegate.getAdContainerLayout();
    }

    @Override
    public ImageView getAdTagIV() {
        return delegate.getAdTagIV();
    }

    @Override
    public TextView getAdTitleTV() {
        return delegate.getAdTitleTV();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return delegate.getBannerContainer();
    }

    @Override
    public ImageView getBannerIV() {
        return delegate.getBannerIV();
    }

    @Override
    public TextView getBtnTV() {
        return delegate.getBtnTV();
    }

    @NonNull
    @Override
    public View getClickView() {
        return delegate.getClickView();
    }

    @Override
    public View getCloseBtn() {
        return delegate.getCloseBtn();
    }

    @Override
    public Context getContext() {
        return delegate.getContext();
    }

    @Override
    public TextView getDesTV() {
        return delegate.getDesTV();
    }

    @Override
    public ImageView getIconIV() {
        return delegate.getIconIV();
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        delegate.setDisplayMarquee(displayMarquee);
    }

    @Override
    public void setEnableDownloadGuide(boolean enableDownloadGuide) {
        delegate.setEnableDownloadGuide(enableDownloadGuide);
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        delegate.setNativeDate(nativeAd);
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        delegate.setWrapHeight(wrapHeight);
    }
}
