/*
 * A wakeup function that loads its implementation by class name through reflection and falls back
 * to the simple built-in implementation when that fails. The chosen function gets this controller
 * as its wakeup listener, and registerWakeupListener and setEnable pass through to it. onWakeup
 * runs the base behavior only when not already awake and the audit controller's wakeup function
 * returns false from isMob.
 */
package unnamed;

import com.obraren.sceneadsdk.base.services.function.FunctionUm;

public final class WakeupController extends BaseWakeupFunction {
    private FunctionUm function;

    public WakeupController() {
        try {
            Class<?> lockClz = Class.forName(TextDecoder.decode(""));
            // A missing class, a failed constructor or a class that is not a FunctionUm all end in
            // the fallback.
            function = (FunctionUm) lockClz.newInstance();
        } catch (Exception e) {
            function = new FunctionUm.SimpleFunctionUmImpl();
        }
        function.setWakeupListener(this);
    }

    public FunctionUm getFunction() {
        return function;
    }

    @Override
    public String getType() {
        return TextDecoder.decode("");
    }

    @Override
    public void onWakeup() {
        if (!isWakeup() && !AdAuditController.getInstance().getWakeupFunction().isMob()) {
            super.onWakeup();
        }
    }

    /**
     * 注册唤醒监听
     */
    public void registerWakeupListener() {
        function.registerWakeupListener();
    }

    @Override
    public void setEnable(boolean enable) {
        function.wakeup(enable);
        // The fallback implementation skips the event report; only a loaded implementation reports
        // it.
        if (function instanceof FunctionUm.SimpleFunctionUmImpl){
            return;
        }
        reportEvent(TextDecoder.decode(""), getType());
    }
}
