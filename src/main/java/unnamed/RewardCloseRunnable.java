package unnamed;

/**
 * Reports the ad's close to the worker's reward listener.
 */
public class RewardCloseRunnable implements Runnable {
    /**
     * listener
     */
    public final RewardAdInteractionListener listener;
    
    public RewardCloseRunnable(RewardAdInteractionListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        if (listener.worker.getRewardAdListener() != null) {
            //先激励成功，再激励完成回调，最后关闭
            if (RewardAdInteractionListener.isRewardGranted(listener)) {
                listener.worker.getRewardAdListener().onStimulateSuccess();
                listener.worker.getRewardAdListener().onRewardFinish();
            }
            listener.worker.getRewardAdListener().onAdClosed();
        }
    }
}
