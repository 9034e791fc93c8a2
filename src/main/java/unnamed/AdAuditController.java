/*
 * Holds one process-wide audit-mode switch, plus a bit set of mode flags that decides who may
 * change it. While bit 1 is clear, setAuditModeChecked sets the mode directly. Once bit 1 is set,
 * only notifyAuditResult changes it, and it also reports the first such result to the handler from
 * the SDK parameters. Leaving audit mode through applyAuditMode asks the SDK to refresh its
 * outside-ad configuration. getUmFunction reads from the same WakeupFunction instance that
 * getWakeupFunction returns, and unlockScreen enables that instance on the UI thread.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.function.FunctionUm;
import com.obraren.sceneadsdk.base.services.function.FunctionWakeup;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

public class AdAuditController {

    private int modeFlags = 0;
    private boolean auditMode = false;

    /**
     * Cleared when the handler is first notified, so later results in notifyAuditResult never
     * reach it.
     */
    private boolean firstResult = true;

    private final WakeupFunction settings = new WakeupFunction();

    /**
     * The holder class is initialized on the first getInstance call, and class initialization runs
     * once, so INSTANCE is built exactly once and lazily.
     */
    private static class InstanceHolder {
        private static final AdAuditController INSTANCE = new AdAuditController();
    }
    public static AdAuditController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void applyAuditMode(boolean enable) {
        // Computed before auditMode is overwritten, because it needs the old value. Only a
        // true-to-false change refreshes the config; enabling, or disabling when already off,
        // skips it.
        boolean needRefreshConfig = !enable && auditMode;
        auditMode = enable;
        if (needRefreshConfig) SceneAdSdk.refreshOutAdConfig();
    }

    public static void enableAuditMode() {
        getInstance().applyAuditMode(true);
        // This static path ignores modeFlags, unlike setAuditModeChecked, and it also switches the
        // SDK lock screen off.
        SceneAdSdk.lockScreen().setEnable(false);
    }

    private AdAuditController() {

    }

    public void setFlags(int flags){
        modeFlags = flags;
    }

    public void addFlags(int flags){
        modeFlags |= flags;
    }

    public boolean isAuditMode() {
        return this.auditMode;
    }

    public void removeFlags(int flags){
        modeFlags &= ~flags;
    }

    public void setAuditModeChecked(boolean state) {
        // With bit 1 set, the mode is driven by notifyAuditResult, so a direct set is logged and
        // dropped.
        if ((modeFlags & 1) != 0) {
            LogUtils.loge(null, TextDecoder.decode(""));
            return;
        }
        applyAuditMode(state);
    }

    public FunctionUm getUmFunction() {
        return settings.getFunction();
    }

    public void notifyAuditResult(boolean isOpen){
        // Results are ignored while bit 1 of the flags is clear.
        if ((modeFlags & 1) != 0) {
            applyAuditMode(isOpen);

            SceneAdParams params = SceneAdSdk.getParams();
            AuditModeHandler<Boolean> handler;
            if (params == null) {
                handler = null;
            } else {
                handler = params.getAuditModeHandler();
            }
            // the handler is told only about the first result
            if (firstResult && handler != null){
                firstResult = false;
                handler.onResult(isOpen);
            }
        }
    }

    public void unlockScreen(){
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                settings.setEnable(true);
            }
        });
    }

    public FunctionWakeup getWakeupFunction() {
        return settings;
    }
}
