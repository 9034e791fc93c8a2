/*
 * Adapts a native ad object (TTNativeAd) to the SDK's NativeAd base class, passing the text, icon
 * and image getters through to the wrapped object in mNativeAdObj. Registration reads a renderer
 * stored as a tag on the container, copies its views' ids into a view binder, and registers the
 * render's parent container with the wrapped ad. The platform string given at construction is used
 * only to pick which tag drawable getAdTag returns.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjmediationcore.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CsjNativeAd extends NativeAd<TTNativeAd> {
    /**
     * Compared in getAdTag against three decoded names; a null value is allowed and matches none
     * of them.
     */
    private String platform;

    public CsjNativeAd(TTNativeAd ad, String platform, IAdListener adInteractionListener) {
        super(ad, adInteractionListener);
        this.platform = platform;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getSource();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public List<String> getImageUrlList() {

        // Built once and cached in the inherited field; an empty result is cached too, so later
        // calls never query the ad again.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            //穿山甲可能返回多张图片，如果没有多张图片，再获取单张图片
            List<String> images = ((TTNativeAd) mNativeAdObj).getImageList();

            // The multi-image list wins whenever it has at least one entry; the single image URL
            // is only a fallback and is skipped when it is null or empty.
            if (images != null && images.size() > 0) {
                mImageUrlList.addAll(images);
            } else {
                if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                    mImageUrlList.add(mNativeAdObj.getImageUrl());
                }
            }

        }

        return mImageUrlList;
    }

    @Override
    public boolean isIsApp() {
        //交互类型为4时视为App
        return mNativeAdObj.getInteractionType() == 4;
    }

    @Override
    public String getBtnText() {
        //按广告的交互类型（4、5、其他）返回按钮文案
        int type = mNativeAdObj.getInteractionType();
        // Uses the same interaction type codes as isIsApp: 4 and 5 each get their own text, and
        // every other value gets the third.
        if (type == 4) {
            return TextDecoder.decode("");
        } else if (type == 5) {
            return TextDecoder.decode("");
        } else {
            return TextDecoder.decode("");
        }
    }

    @Override
    public String getSourceType() {
        return TextDecoder.decode("");
    }

    @Override
    public void unRegisterView() {

    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        if (mNativeAdObj != null) {
            // The renderer must already be stored under getRenderTagKey(); without it the method
            // logs and registers nothing.
            Object obj = container.getTag(getRenderTagKey());
            if (obj == null) {
                LogUtils.loge(null, TextDecoder.decode(""));
                return;
            }

            INativeAdRender render = (INativeAdRender) obj;

            // Registration targets the parent of the render's ad container, not the container
            // passed in.
            ViewGroup adContainer = (ViewGroup) render.getAdContainer().getParent();
            // Two separate copies of the caller's list, so the same views act as both click and
            // creative views and the ad keeps no reference to the caller's list.
            ArrayList<View> clickViewList = new ArrayList<>(clickViews);
            ArrayList<View> creativeViewList = new ArrayList<>(clickViews);
            TTViewBinder.Builder binder = new TTViewBinder.Builder(render.getAdContainerLayout());

            // Each id is bound only when the render supplies that view, so a layout may leave out
            // any of these views.
            if(render.getAdTitleTV() != null){
                binder.titleId(render.getAdTitleTV().getId());
            }
            if(render.getDesTV() != null){
                binder.decriptionTextId(render.getDesTV().getId());
            }
            if(render.getBtnTV() != null){
                binder.callToActionId(render.getBtnTV().getId());
            }
            if(render.getBannerContainer() != null){
                binder.mainImageId(render.getBannerContainer().getId());
            }
            if(render.getIconIV() != null){
                binder.iconImageId(render.getIconIV().getId());
            }
            // The logo layout is searched for inside the ad container; when none is found the
            // binder gets no logo id.
            ViewGroup view = getAdTagVG(render.getAdContainer());
            if(view != null){
                LogUtils.logi(null, TextDecoder.decode(""));
                binder.logoLayoutId(view.getId());
            }
            // The media view id is always the module's fixed video view id, whatever the render
            // provides.
            binder.mediaViewIdId(R.id.csj_mediation_video_view);

            ((TTNativeAd) mNativeAdObj).registerView(adContainer, clickViewList, creativeViewList, binder.build());
        }
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        try {
            // Only whether the lookup succeeds matters, not the method it finds; getDeclaredMethod
            // sees only methods declared directly on NativeAd, not inherited ones.
            NativeAd.class.getDeclaredMethod(TextDecoder.decode(""), ViewGroup.class, List.class);

            //查找成功时不做处理
            return;
        } catch (NoSuchMethodException e) {
            //查找失败时，把单个View包装成列表后注册
            e.printStackTrace();

            LogUtils.logw(null, TextDecoder.decode(""));
            List<View> clickViews = new ArrayList<>();
            clickViews.add(clickView);
            // Delegates to the list overload, so the same tag and binder rules apply.
            doRegister(container, clickViews);
        }
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public int getAdTag() {
        LogUtils.logw(null, TextDecoder.decode("") + AdSourceIdMapper.map(mNativeAdObj.getAdNetworkPlatformId()));

        // Checked in order and the first match wins; Objects.equals keeps a null platform from
        // throwing.
        if (Objects.equals(platform, TextDecoder.decode(""))) {
            return R.mipmap.sceneadsdk_module_csj_mediation_gdt_tag;
        } else if (Objects.equals(platform, TextDecoder.decode(""))) {
            return R.mipmap.sceneadsdk_module_csj_mediation_csj_tag;
        } else if (Objects.equals(platform, TextDecoder.decode(""))) {
            return R.mipmap.sceneadsdk_module_csjmediation_baidu_tag;
        }

        // When nothing matches it returns 0, meaning no tag resource.
        return 0;
    }
}
