/*
 * Renders a home-feed ad in the include_home_flow layout, handing the base render the title,
 * description, tag, close and banner container views. initBannerRender attaches an advanced banner
 * render to the banner container and fills a page-view counter. The banner container also serves
 * as the click area. Tapping close calls the optional listener, then reports the click to
 * SensorsDataAutoTrackHelper.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.adcore.ad.view.banner_render.AdvancedBannerRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.BaseFeedRender;

import java.util.Random;

public class HomeFlowFeedAdRender extends BaseFeedRender {

    private final String suffix = TextDecoder.decode("");

    public interface ClickListener {
        void onClick();
    }

    /**
     * Stays null until setClickListener is called; until then, a close tap only records the click.
     */
    private ClickListener clickListener;

    public HomeFlowFeedAdRender(Context context, ViewGroup adContentView) {
        super(context, adContentView);
    }

    //设置页面浏览人数，随机生成
    private void setRandomPageViews() {
        TextView onlineTv = mAdContainer.findViewById(R.id.tv_pageviews);
        Random random = new Random();
        int num = random.nextInt(2000000);
        // Shows a random count from 4,000,000 to 5,999,999 followed by the decoded suffix. The int
        // addition runs before the string concatenation, so a draw of 123 shows as 4000123 plus
        // the suffix.
        onlineTv.setText(num + 4000000 + TextDecoder.decode(""));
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
    public TextView getBtnTV() {
        // Returns null because this layout supplies no call-to-action text view.
        return null;
    }

    @Override
    public ImageView getAdTagIV() {
        return mAdContainer.findViewById(R.id.ivTag);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return mAdContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public ImageView getBannerIV() {
        // Returns null because this layout supplies no banner image view.
        return null;
    }

    @Override
    public View getCloseBtn() {
        View closeBtn = mAdContainer.findViewById(R.id.ivClose);
        // The close handler is attached each time the view is requested; repeated calls replace
        // the same listener.
        closeBtn.setOnClickListener(this::onCloseClicked);
        return closeBtn;
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.include_home_flow;
    }

    @Override
    public void initBannerRender() {
        super.initBannerRender();
        //1. 创建一个渲染器
        AdvancedBannerRender bannerRender = new AdvancedBannerRender(getBannerContainer());
        //2.设置渲染器到基类的BaseRender中
        setBannerRender(bannerRender);

        setWrapHeight(false);

        // The page-view counter is filled on every banner render initialization, so each
        // initialization shows a new random value.
        setRandomPageViews();
    }

    @NonNull
    @Override
    public View getClickView() {
        // The whole banner container receives ad clicks, rather than a button.
        return getBannerContainer();
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        // The listener runs before the analytics call; a null listener just skips the callback.
        if(clickListener != null) {
            clickListener.onClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
