/*
 * Adapts an SDK NativeResponse to the NativeAd base class, so callers read the title, description,
 * images and button text through one interface. getAdvancedView builds and renders a single
 * XNativeView for each instance. doRegister binds the click views to the response. Its interaction
 * listener records the impression and forwards show and click events through notifyAdShow and
 * notifyAdClick.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.baiducore.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends NativeAd<NativeResponse> {

    /**
     * Used only to build the native view in getAdvancedView.
     */
    private Context context;
    private XNativeView nativeView;

    public BaiduNativeAd2(Context context, NativeResponse nativeResponse, IAdListener adListener) {
        super(nativeResponse, adListener);
        this.context = context;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }

    @Override
    public View getAdvancedView() {
        // The view is built and rendered on the first call only; later calls return the same
        // cached view.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }
        return nativeView;
    }

    @Override
    public void doRegister(@NonNull final ViewGroup viewGroup, @NonNull final View clickView) {

        // 通过反射检查 NativeAd 是否声明了指定方法
        boolean hasMethod = false;
        // Reflection looks up a method declared on NativeAd that takes (ViewGroup, List). Only
        // when that lookup throws NoSuchMethodException is the single click view wrapped in a list
        // and passed to the list overload.
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""),  ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (!hasMethod) {
            LogUtils.logw(null, StringDecoder.decode(""));
            List<View> views = new ArrayList<>();
            views.add(clickView);
            doRegister(viewGroup, views);
        }
    }

    @Override
    public void doRegister(@NonNull final ViewGroup viewGroup, @NonNull final List<View> clickViews) {

        // Registration needs a non-null response and at least one click view; otherwise nothing is
        // registered and the listener never fires.
        if (mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup finalViewGroup2 = viewGroup;
            // When no container is passed, the first click view is used if it is itself a
            // ViewGroup, otherwise its parent, otherwise null. For example, a Button inside a
            // LinearLayout gives the LinearLayout.
            if (viewGroup == null) {
                View firstClickView = clickViews.get(0);
                if (firstClickView instanceof ViewGroup) {
                    finalViewGroup2 = (ViewGroup) firstClickView;
                } else {
                    if (firstClickView.getParent() != null) {
                        finalViewGroup2 = (ViewGroup) firstClickView.getParent();
                    } else {
                        finalViewGroup2 = null;
                    }
                }
            }

            // A final copy is needed so the anonymous listener can pass the container to
            // recordImpression.
            final View finalViewGroup = finalViewGroup2;
            // The same list is passed both as the clickable views and as the creative views.
            mNativeAdObj.registerViewForInteraction(finalViewGroup2, clickViews, clickViews, new NativeResponse.AdInteractionListener() {


                @Override
                public void onADExposed() {
                    // On exposure, the impression is recorded against the resolved container
                    // before the base class is told the ad was shown.
                    LogUtils.logw(null, StringDecoder.decode(""));
                    mNativeAdObj.recordImpression(finalViewGroup);
                    notifyAdShow();
                }

                @Override
                public void onADExposureFailed(int reason) {
                }

                @Override
                public void onAdUnionClick() {

                }

                @Override
                public void onADStatusChanged() {
                }

                @Override
                public void onAdClick() {
                    LogUtils.logw(null, StringDecoder.decode(""));
                    notifyAdClick();
                }
            });
        }
    }

    @Override
    public void unRegisterView() {

    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // The list is built once and cached. A single image URL takes precedence over the
        // multi-picture list; if both are empty, an empty list is cached.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();

            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }

        return mImageUrlList;
    }

    @Override
    public boolean isIsApp() {
        // Action type 2 counts as an app ad, and this choice drives which button text getBtnText
        // returns.
        return mNativeAdObj.getAdActionType() == 2;
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        return mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    public String getBtnText() {
        // App ads get the download label; all other ads get the detail label.
        return isIsApp()
                ? SceneAdSdk.getApplication().getResources().getString(R.string.baidu_ad_btn_ad_download)
                : SceneAdSdk.getApplication().getResources().getString(R.string.baidu_ad_btn_ad_detail);
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

}
