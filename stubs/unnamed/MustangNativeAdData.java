// Stand-in for the Mustang ad module's MustangNativeAdData: a Mustang MustangNativeAd as the SDK's NativeAd (the stand-in API never loads one).
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.Collections;
import java.util.List;

public class MustangNativeAdData extends NativeAd<MustangNativeAd> {
    public MustangNativeAdData(MustangNativeAd ad, IAdListener adListener, IAdListener interactionListener) {
        super(ad, adListener);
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
    public String getSource() {
        return mNativeAdObj.getSubTitle();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        return Collections.singletonList(mNativeAdObj.getBannerUrl());
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getButtonText();
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public String getSourceType() {
        return null;
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        mNativeAdObj.registerView(container, new MustangNativeAd.AdInteractionListener() {
            @Override
            public void onShow() {
                notifyAdShow();
            }

            @Override
            public void onAdClicked() {
                notifyAdClick();
            }
        });
    }

    @Override
    public void unRegisterView() {
    }
}
