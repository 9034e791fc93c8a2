/*
 * Combines two wakeup helpers behind FunctionWakeup. `umengWakeup` supplies the function object,
 * wakeup state and listener registration. `isMob` reads MobAppActiveListener's static state rather
 * than the `mobWakeup` field. `setEnable` is the only call that reaches both helpers and switches
 * them together.
 */
package unnamed;

import com.obraren.sceneadsdk.base.services.function.FunctionUm;
import com.obraren.sceneadsdk.base.services.function.FunctionWakeup;
import com.obraren.sceneadsdk.keeplive.MobAppActiveListener;

public final class WakeupFunction extends BaseFunction implements FunctionWakeup {

    private final UmengWakeup umengWakeup = new UmengWakeup();
    private final MobWakeup mobWakeup = new MobWakeup();

    public FunctionUm getFunction() {
        return umengWakeup.getFunction();
    }

    @Override
    public boolean isMob() {
        return MobAppActiveListener.isActiveByMob();
    }

    @Override
    public boolean isUMeng() {
        return umengWakeup.isWakeup();
    }

    @Override
    public void registerWakeupListener() {
        umengWakeup.registerWakeupListener();
    }

    @Override
    public void setEnable(boolean enable) {
        mobWakeup.setEnable(enable);
        umengWakeup.setEnable(enable);
    }

    @Override
    public String getType() {
        return null;
    }
}
