/*
 * Runs on the UI thread after a custom verdict and gives the listener's tracker the prejudge bean
 * with that verdict as its override.
 */
package unnamed;

class PrejudgeNatureRunnable implements Runnable {

    private final PrejudgeNatureCallback callback;
    private final boolean logicNature;

    PrejudgeNatureRunnable(PrejudgeNatureCallback callback, boolean logicNature) {
        this.callback = callback;
        this.logicNature = logicNature;
    }

    @Override
    public void run() {
        AdTracker.invokeFinishPrejudgeResult(
                callback.listener.tracker,
                callback.bean,
                logicNature);
    }
}
