/*
 * Serves the tool module's configuration queries and is registered under an ARouter path so it can
 * be looked up by that path. Each getter reads its source again on every call and caches nothing.
 * App key, product key, default channel, net mode and the whole startup params come from
 * SdkManager.getParams(). The channel and sub-channel are read from the installed APK through
 * ApkChannelReader. The OAID and user id come from the ActivityRouter singleton.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.tool.router.service.IToolConfigService;

// the tool module's config as the app gives it to SdkManager.init; values the app configures nowhere (server addresses, store channel, source tag) are empty
@Route(path = "/toolconfig/provider/ToolConfigService")
public class ToolConfigServiceImpl implements IToolConfigService {
    @Override
    public void init(Context context) {
    }

    @Override
    public String getAppKey() {
        return SdkManager.getParams().getAppKey();
    }

    @Override
    public String getPrdId() {
        return SdkManager.getParams().getProductKey();
    }

    @Override
    public String getChannel() {
        // This channel is read from the APK file, while getDefaultChannel returns the one set in
        // the params, so the two can differ.
        return ApkChannelReader.getChannel(SdkManager.getApplication());
    }

    @Override
    public String getDefaultChannel() {
        return SdkManager.getParams().getChannel();
    }

    @Override
    public String getSubChannel() {
        return ApkChannelReader.getAltChannel(SdkManager.getApplication());
    }

    @Override
    public String getStoreChannel() {
        return "";
    }

    @Override
    public String getSourceTag() {
        return "";
    }

    @Override
    public String getOaid() {
        return ActivityRouter.getInstance().getOaid();
    }

    @Override
    public String getUserId() {
        return ActivityRouter.getInstance().getUserId();
    }

    @Override
    public int getNetMode() {
        return SdkManager.getParams().getNetMode();
    }

    @Override
    public String getTestBaseUrl() {
        return "";
    }

    @Override
    public String getReleaseBaseUrl() {
        return "";
    }

    @Override
    public String getTestApiUrl() {
        return "";
    }

    @Override
    public String getReleaseApiUrl() {
        return "";
    }

    @Override
    public String getPrimaryNetworkInfo() {
        return "";
    }

    @Override
    public String getSecondaryNetworkInfo() {
        return "";
    }

    @Override
    public boolean isDisableAndroidId() {
        // The ad SDK's flag is passed through, so this module and the ad SDK follow one Android-ID
        // switch.
        return SceneAdSdk.isAndroidIdDisabled();
    }

    @Override
    public Object getStartupConfig() {
        // The whole params object is returned as Object, so callers must cast it to use it.
        return SdkManager.getParams();
    }
}
