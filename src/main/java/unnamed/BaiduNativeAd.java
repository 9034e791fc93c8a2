/*
 * Adapts an ad SDK NativeResponse to the NativeAd base so callers read title, description, icon,
 * images, brand, button label and an optional video view through one interface. Click registration
 * runs from the single-view doRegister, which may wrap the view in a list, to the list doRegister,
 * which binds the click views to the response and forwards exposure and click events to
 * notifyAdShow and notifyAdClick. The image list and the video view are built on first request and
 * cached in fields, so later calls return the same objects. Most getters read mNativeAdObj, which
 * the base class holds.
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

public class BaiduNativeAd extends NativeAd<NativeResponse> {

    /**
     * Keeps the context because getAdvancedView needs it to construct the video view.
     */
    public BaiduNativeAd(Context context, NativeResponse ad, IAdListener listener) {
        super(ad, listener);
        this.context = context;
    }

    /**
     * Cached video view; it is public, and only getAdvancedView fills it.
     */
    public XNativeView nativeView;
    private final Context context;

    @Override
    public void unRegisterView() {

    }


    @Override
    public void doRegister(@NonNull final ViewGroup container, @NonNull final View registerView) {
        boolean useSmartClickViews = false;
        try {
            // Looks up a method declared directly on NativeAd, not an inherited one, with a
            // decoded name and (ViewGroup, List) parameters. Finding it sets the flag, and then
            // this overload registers nothing itself.
            NativeAd.class.getDeclaredMethod(TextDecoder.decode(""), ViewGroup.class, List.class);
            useSmartClickViews = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Falls back to the list variant when NativeAd does not declare it itself
        if (!useSmartClickViews) {
            LogUtils.logw(null, TextDecoder.decode(""));
            List<View> list = new ArrayList<>();
            list.add(registerView);
            // Delegates to the list overload with a one-element list holding registerView.
            doRegister(container, list);
        }
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Registers nothing when the response is missing or no click view is given; a null list is
        // also handled here despite the annotation.
        if (!(mNativeAdObj != null && clickViews != null && clickViews.size() > 0)) {
            return;
        }
        // When no container is passed, the first click view stands in: the view itself if it is a
        // ViewGroup, else its parent. A view with no parent leaves container null.
        if (container == null) {
            View firstView = clickViews.get(0);
            if (firstView instanceof ViewGroup) {
                container = (ViewGroup) firstView;
            } else if (firstView.getParent() != null) {
                container = (ViewGroup) firstView.getParent();
            }
        }
        // Copied into a final local because container is reassigned above, and the anonymous
        // listener can only capture effectively final variables.
        final View interactionView = container;
        // The same click-view list is passed for both list parameters.
        mNativeAdObj.registerViewForInteraction(container, clickViews,
                clickViews, new NativeResponse.AdInteractionListener() {

                    @Override
                    public void onADExposureFailed(int reason) {
                        // called when the ad view fails to be exposed
                    }

                    @Override
                    public void onADExposed() {
                        LogUtils.logw(null, TextDecoder.decode(""));
                        // ad exposed successfully
                        mNativeAdObj.recordImpression(interactionView);
                        notifyAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        LogUtils.logw(null, TextDecoder.decode(""));
                        // ad clicked
                        notifyAdClick();
                    }

                    @Override
                    public void onADStatusChanged() {
                        LogUtils.logw(null, TextDecoder.decode(""));
                    }

                    @Override
                    public void onAdUnionClick() {
                        LogUtils.logw(null, TextDecoder.decode(""));
                    }
                });
    }


    @Override
    public String getAdTagUrl() {
        LogUtils.logi(null, TextDecoder.decode("") + mNativeAdObj.getBaiduLogoUrl());
        return mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getSourceType() {
        return TextDecoder.decode("");
    }

    @Override
    public View getAdvancedView() {
        // Video is used only with a non-empty video URL and a positive duration; for example, a
        // URL with duration 0 returns null.
        boolean enableVideo = !TextUtils.isEmpty(mNativeAdObj.getVideoUrl()) && mNativeAdObj.getDuration() > 0;
        if (!enableVideo) {
            LogUtils.logi(null, TextDecoder.decode(""));
            return null;
        }

        // Built and rendered once; later calls return the same view instance with its grey 1dp
        // progress bar on black.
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
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built on first call and then reused. A single image URL wins over the multi-picture
        // list, and with neither the cached list stays empty rather than null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else {
                if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                    mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
                }
            }
        }
        return mImageUrlList;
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
    public String getBtnText() {
        // The label follows isIsApp: download text for app ads, detail text otherwise.
        return isIsApp() ? SceneAdSdk.getApplication().getResources().getString(R.string.baidu_ad_btn_ad_download)
                : SceneAdSdk.getApplication().getResources().getString(R.string.baidu_ad_btn_ad_detail);
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.getAdActionType() == 2;
    }
}
