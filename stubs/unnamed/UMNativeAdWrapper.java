// Stand-in for the Umeng ad module's UMNativeAdWrapper: a Umeng union native ad as the SDK's NativeAd (the stand-in SDK never loads one, and its UMNativeAD has no content).
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.umeng.union.UMNativeAD;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

public class UMNativeAdWrapper extends NativeAd<UMNativeAD> {
    public UMNativeAdWrapper(UMNativeAD ad, IAdListener listener) {
        super(ad, listener);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return mImageUrlList;
    }

    @Override
    public String getBtnText() {
        return null;
    }

    @Override
    public boolean isIsApp() {
        return false;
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
    }

    @Override
    public void unRegisterView() {
    }
}
