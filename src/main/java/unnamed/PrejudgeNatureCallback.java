/*
 * Receives a custom controller's natural verdict for a prejudge bean, stores it on the bean and
 * hands further processing to the UI thread through PrejudgeNatureRunnable.
 */
package unnamed;

import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;

class PrejudgeNatureCallback implements CustomAttributionController.NatureResultCallback {

    final PrejudgeNatureListener listener;
    final PrejudgeNatureBean bean;

    PrejudgeNatureCallback(PrejudgeNatureListener listener, PrejudgeNatureBean bean) {
        this.listener = listener;
        this.bean = bean;
    }

    @Override
    public void onResult(boolean isLogicNature) {
        bean.isLogicNature = isLogicNature;
        ThreadUtils.runInUIThread(new PrejudgeNatureRunnable(this, isLogicNature));
    }
}
