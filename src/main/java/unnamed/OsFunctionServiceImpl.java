/*
 * Exposes SDK setup as a router-registered IOSFunctionService, forwarding each call to SdkFacade.
 * initialize switches logcat output to match the base LogUtils setting before the full init, and
 * passes null in place of umengAppId. setDebugMode toggles SdkFacade's OA flag, and
 * registerCallbacks hooks the app lifecycle.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.router.service.IOSFunctionService;

@Route(path = "/tooloutside/provider/osService")
public class OsFunctionServiceImpl implements IOSFunctionService{

    @Override
    public void init(Context context) {

    }

    @Override
    public void setDebugMode(boolean isDebug) {
        SdkFacade.setOAEnabled(isDebug);
    }

    @Override
    public boolean isInitialized() {
        return SdkFacade.isInitialized();
    }

    @Override
    public void initialize(Application application, String appKey, String adAppId, String umengAppId, boolean isDebug, int agentId, String channelPackage) {
        SdkFacade.setLogcatEnabled(com.lorvaria.base.utils.LogUtils.isLogEnable());
        SdkFacade.initFull(application, appKey, adAppId, null, isDebug, agentId, channelPackage);
    }

    @Override
    public void registerCallbacks(final Application application) {
        SdkFacade.initAppLifecycle(application);
    }
}
