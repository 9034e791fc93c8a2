package unnamed;

/**
 * Forwards an ad click to the worker's reward listener on the UI thread, and does nothing when
 * there is no listener.
 */
public class RewardClickRunnable implements Runnable {
    /**
     * listener
     */
    public final RewardAdInteractionListener listener;
    
    public RewardClickRunnable(RewardAdInteractionListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        if (listener.worker.getRewardAdListener() != null) {
            listener.worker.getRewardAdListener().onAdClicked();
        }
    }
}
