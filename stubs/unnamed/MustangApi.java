// Stand-in for the Mustang ad module's API (unnamed.MustangApi): there is no Mustang server, so every load ends in onError on the main Looper.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class MustangApi {
    public static final String NO_AD = "no ad: the Mustang module is a stand-in that serves none";

    public void loadAd(String appId, String positionId, MustangLoadCallback<MustangNativeAd> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(NO_AD));
    }

    public void reportShow(String appId, String positionId, String creativeId, String materialId) {
        LogUtils.logi(null, "mustang show " + positionId + " " + creativeId + " " + materialId);
    }

    public void reportClick(String appId, String positionId, String creativeId, String materialId) {
        LogUtils.logi(null, "mustang click " + positionId + " " + creativeId + " " + materialId);
    }
}
