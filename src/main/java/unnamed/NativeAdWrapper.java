/*
 * Adapts a ViewableItem to the NativeAd contract. Title and source both come from the item's
 * label, and the icon URL and the single image both come from its image. Description, button text,
 * advanced view, app flag and tag return fixed empty defaults. Registering binds the item to the
 * clickable view and reports the impression at once.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdWrapper extends NativeAd<ViewableItem> {
    public NativeAdWrapper(ViewableItem adData, @Nullable IAdListener adListener) {
        super(adData, adListener);
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull View clickableView) {
        // The impression is reported right after binding, with no wait for the view to appear on
        // screen.
        mNativeAdObj.bindView(clickableView);
        notifyAdShow();
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public String getBtnText() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean isIsApp() {
        return false;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getLabel();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getImage();
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public void unRegisterView() {

    }

    @Override
    public List<String> getImageUrlList() {
        ArrayList<String> list = new ArrayList<>();
        // The list always has exactly one entry, the same value getIconUrl returns, even when that
        // value is null.
        list.add(mNativeAdObj.getImage());
        return list;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getLabel();
    }

    @Override
    public String getSourceType() {
        return TextDecoder.decode("");
    }

}
