package unnamed;

/**
 * Tells the worker's reward listener on the UI thread that video playback finished, and does
 * nothing when no listener is set.
 */
public class RewardVideoFinishRunnable implements Runnable {
    /**
     * listener
     */
    public final RewardAdInteractionListener listener;
    
    public RewardVideoFinishRunnable(RewardAdInteractionListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void run() {
        if (listener.worker.getRewardAdListener() != null) {
            listener.worker.getRewardAdListener().onVideoFinish();
        }
    }
}
