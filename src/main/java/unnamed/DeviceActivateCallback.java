/*
 * Receives a custom controller's natural verdict for an activation bean, stores it on the bean and
 * hands further processing to the UI thread through DeviceActivateRunnable.
 */
package unnamed;

import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;

class DeviceActivateCallback implements CustomAttributionController.NatureResultCallback {

    final DeviceActivateListener listener;
    final DeviceActivateBean bean;

    DeviceActivateCallback(DeviceActivateListener listener, DeviceActivateBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onResult(boolean isLogicNature) {
        bean.isLogicNature = isLogicNature;
        ThreadUtils.runInUIThread(new DeviceActivateRunnable(this, isLogicNature));
    }
}
