package unnamed;

import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;

/**
 * Reports a video play error to the worker's reward listener on the UI thread.
 */
public class RewardShowFailRunnable implements Runnable {
    /**
     * listener
     */
    public final RewardAdInteractionListener listener;
    /**
     * error_code
     */
    public final int errorCode;
    
    public RewardShowFailRunnable(RewardAdInteractionListener listener, int errorCode) {
        this.listener = listener;
        this.errorCode = errorCode;
    }
    
    @Override
    public void run() {
        // IAdListener2 is checked first, so those listeners get an ErrorInfo with the code and a
        // message built by the worker. A plain IAdListener gets the call with no details, and a
        // null listener matches neither check.
        if (listener.worker.getRewardAdListener() instanceof IAdListener2) {
            ((IAdListener2) listener.worker.getRewardAdListener()).onAdShowFailed(
                    new ErrorInfo(errorCode, listener.worker.buildErrorMessage(errorCode, null)));
        } else if (listener.worker.getRewardAdListener() instanceof IAdListener) {
            listener.worker.getRewardAdListener().onAdShowFailed();
        }
    }
}
