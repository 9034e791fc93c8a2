/*
 * Supplies the result-page layout and its child views to the base feed render, which fills them
 * from a native ad. The banner container doubles as the click area and hosts an
 * AdvancedBannerRender. Once ad data is bound, the call-to-action button starts its ripple
 * animation.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.view.RippleButtonView;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.BaseFeedRender;

/**
 * 结算页信息流渲染
 */
public class ResultPageFeedRender extends BaseFeedRender {
    private ClickListener clickListener;

    public ResultPageFeedRender(Context context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.include_result_page_flow;
    }

    @Override
    public ViewGroup getBannerContainer() {
        // Looked up anew on each call; getClickView and initBannerRender both reuse it, so the
        // layout must contain this id for the @NonNull click view to hold.
        return mAdContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public TextView getAdTitleTV() {
        return mAdContainer.findViewById(R.id.tvTitle);
    }

    @Override
    public TextView getDesTV() {
        return mAdContainer.findViewById(R.id.tvContent);
    }

    @Override
    public ImageView getIconIV() {
        return mAdContainer.findViewById(R.id.iv_app_icon);
    }

    @Override
    public ImageView getBannerIV() {
        return null;
    }

    @Override
    public ImageView getAdTagIV() {
        return mAdContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public View getCloseBtn() {
        return null;
    }

    @Override
    public TextView getBtnTV() {
        // The text view lives inside the custom RippleButtonView, so this id must resolve to that
        // type or the cast fails.
        return ((RippleButtonView) mAdContainer.findViewById(R.id.rbv_click)).getTvBtn();
    }

    @NonNull
    @Override
    public View getClickView() {
        return getBannerContainer();
    }

    @Override
    public void initBannerRender() {
        super.initBannerRender();
        // Runs after the base initialisation and binds the advanced render to the same container
        // that receives clicks.
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        // The base class binds the ad data first; only then does the button start its ripple.
        super.setNativeDate(nativeAd);
        ((RippleButtonView) mAdContainer.findViewById(R.id.rbv_click)).startRippleAnimation();
    }

    public interface ClickListener {
        void onClick();
    }

}
