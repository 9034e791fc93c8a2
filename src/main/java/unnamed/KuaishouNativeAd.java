/*
 * Adapts an SDK KsNativeAd to the app's NativeAd base type. The content getters read the title,
 * description, icon, images, source and button text from the wrapped mNativeAdObj. The list form
 * of doRegister binds the click views to the SDK and forwards its click and show callbacks to
 * notifyAdClick and notifyAdShow. The single-view doRegister uses reflection to check whether
 * NativeAd declares a method taking (ViewGroup, List). Only when that lookup fails does it wrap
 * the advanced view in a list and call the list form itself. unRegisterView does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.kuaishoucore.R;

import java.util.ArrayList;
import java.util.List;

public class KuaishouNativeAd extends NativeAd<KsNativeAd> {

    public KuaishouNativeAd(KsNativeAd obj, IAdListener listener) {
        super(obj, listener);
    }

    public KsNativeAd getNativeAd() {
        return mNativeAdObj;
    }

    @Override
    public void doRegister(@NonNull ViewGroup parent, @NonNull View advancedView) {
        boolean hasRegisterAdMethod = false;
        try {
            // getDeclaredMethod checks only methods declared directly on NativeAd, not inherited
            // ones, and throws NoSuchMethodException when none matches.
            NativeAd.class.getDeclaredMethod(TextDecoder.decode(""), ViewGroup.class, List.class);
            hasRegisterAdMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!hasRegisterAdMethod) {
            LogUtils.logw(null, TextDecoder.decode(""));
            // 基类未声明该方法时，改用 View 列表注册
            List<View> viewList = new ArrayList<>();
            viewList.add(advancedView);
            // Passes to the list-based doRegister below, with the advanced view as the only
            // clickable view.
            doRegister(parent, viewList);
        }
    }

    @Override
    public int getAdTag() {
        // Drawable resource id used as this ad's badge.
        return R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
    }

    @Override
    public View getAdvancedView() {
        KSAdVideoPlayConfigImpl playConfig = new KSAdVideoPlayConfigImpl();
        // The video view starts with sound off.
        playConfig.setVideoSoundEnable(false);
        return mNativeAdObj.getVideoView(SceneAdSdk.getApplication(), playConfig);
    }

    @Override
    public  String getBtnText() {
        String text = mNativeAdObj.getActionDescription();
        // Falls back to a fixed label when the SDK gives null or empty action text.
        return TextUtils.isEmpty(text) ? TextDecoder.decode("") : text;
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAdDescription();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getAppIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built on the first call and kept in mImageUrlList; a null SDK image list gives an empty
        // list, and later calls return the same list without reading the SDK again.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<KsImage> list = mNativeAdObj.getImageList();
            if (list != null) {
                for (KsImage ksImage : list) {
                    mImageUrlList.add(ksImage.getImageUrl());
                }
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getAdSource();
    }

    @Override
    public String getSourceType() {
        return TextDecoder.decode("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getAppName();
    }

    @Override
    public boolean isIsApp() {
        // True only for interaction type 1; any other value gives false.
        return mNativeAdObj.getInteractionType() == 1;
    }

    @Override
    public void doRegister(@NonNull ViewGroup parent, @NonNull List<View> clickViewList) {
        // A missing SDK object or a null or empty view list skips registration, so no click or
        // show callbacks are wired.
        if (mNativeAdObj != null && clickViewList != null && clickViewList.size() > 0) {
            // 未传入容器时，取第一个 View 本身或其父容器
            if (parent == null) {
                View firstView = clickViewList.get(0);
                if (firstView instanceof ViewGroup) {
                    parent = (ViewGroup) firstView;
                } else if (firstView.getParent() != null) {
                    // getParent returns a ViewParent, which is cast to ViewGroup here.
                    parent = (ViewGroup) firstView.getParent();
                } else {
                    // With neither a group nor a parent available, the SDK is called with a null
                    // container.
                    parent = null;
                }
            }
            mNativeAdObj.registerViewForInteraction(parent, clickViewList, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                    notifyAdClick();
                }

                @Override
                public void onAdShow(KsNativeAd ksNativeAd) {
                    notifyAdShow();
                }

                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    return false;
                }

                @Override
                public void onDownloadTipsDialogShow() {

                }

                @Override
                public void onDownloadTipsDialogDismiss() {

                }
            });
        }
    }

    @Override
    public void unRegisterView() {
    }
}
