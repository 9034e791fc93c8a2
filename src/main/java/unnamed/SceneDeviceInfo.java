/*
 * Supplies device identifiers to the QyCustomMade base: the Android ID, the IMEI, and the OAID
 * from SceneAdSdk's MDID info, falling back to the superclass when that is absent. Both isCanUse
 * methods return false.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.mcto.sspsdk.QyCustomMade;
import com.obraren.sceneadsdk.adcore.core.MdidInfo;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.base.utils.device.Machine;

public final class SceneDeviceInfo extends QyCustomMade {
    private final Context appContext;

    public SceneDeviceInfo(@NonNull Context context) {
        // Keeps the application context rather than the caller's, so this object does not hold a
        // shorter-lived context such as an Activity.
        this.appContext = context.getApplicationContext();

    }

    @Override
    public String getDevAndroidId() {
        return NetSeverUtils.getAndroidId(appContext);
    }

    @Override
    public String getDevImei() {
        return Machine.getIMEI(appContext);
    }

    @Override
    public boolean isCanUsePhoneIMEI() {
        return false;
    }

    @Override
    public String getOaid() {
        MdidInfo mdidInfo = SceneAdSdk.getMdidInfo();
        // Uses the superclass's OAID while SceneAdSdk has no MDID info.
        return mdidInfo == null ? super.getOaid() : mdidInfo.getOaid();
    }

    @Override
    public boolean isCanUsePhoneAndroidId() {
        return false;
    }
}
