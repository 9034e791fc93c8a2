/*
 * Holds a process-wide visibility flag and reads the keyguard state. The flag starts false, so
 * isInBackground reports true until setVisible(true) runs. isLocked returns false when no
 * KeyguardManager is available.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

import com.lorvaria.base.CommonApp;

public class AppVisibility {
    private static boolean visible;

    public static void setVisible(boolean isVisible) {
        visible = isVisible;
    }

    public static boolean isInBackground() {
        return !visible;
    }

    public static boolean isLocked() {
        KeyguardManager manager = (KeyguardManager) CommonApp.getInstance().getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return manager != null && manager.isKeyguardLocked();
    }
}
