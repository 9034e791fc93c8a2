/*
 * Runs on the UI thread after a custom verdict and gives the listener's tracker the activation
 * bean with that verdict as its override.
 */
package unnamed;

class DeviceActivateRunnable implements Runnable {

    private final DeviceActivateCallback callback;
    private final boolean logicNature;

    DeviceActivateRunnable(DeviceActivateCallback callback, boolean logicNature) {
        this.callback = callback;
        this.logicNature = logicNature;
    }

    @Override
    public void run() {
        AdTracker.invokeHandleActivateResult(
                callback.listener.tracker,
                callback.bean,
                logicNature);
    }
}
