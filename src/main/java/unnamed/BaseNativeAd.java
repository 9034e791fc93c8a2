/*
 * Abstract NativeAd base that passes the source ad data and an optional listener to its parent and
 * overrides doRegister with an empty body.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

public abstract class BaseNativeAd<T> extends NativeAd<T> {

	public BaseNativeAd(T originAdData, @Nullable IAdListener adListener) {
		super(originAdData, adListener);
	}

	@Override
	public void doRegister(@NonNull ViewGroup adContainer, @NonNull View realAdView) {
	}
}
