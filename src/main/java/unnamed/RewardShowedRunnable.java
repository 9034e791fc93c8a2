package unnamed;

/**
 * Tells the worker's reward listener on the UI thread that the ad was shown, and does nothing when
 * no listener is set.
 */
public class RewardShowedRunnable implements Runnable {
    /**
     * listener
     */
    public final RewardAdInteractionListener listener;
    
    public RewardShowedRunnable(RewardAdInteractionListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        if (listener.worker.getRewardAdListener() != null) {
            listener.worker.getRewardAdListener().onAdShowed();
        }
    }
}
