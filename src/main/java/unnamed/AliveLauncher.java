/*
 * Starts an activity in the app's own package and tags the intent with SourceTracker's current
 * source under the "from" extra.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.alive.v2.AliveConfig;

public class AliveLauncher {

    private static final String TAG = "ALIVE3." + AliveLauncher.class.getSimpleName();

    @SuppressLint("WrongConstant")
    public static void launchAliveActivity(Context context) {
        try {
            // 启动Activity页面
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), AliveConfig.a1));
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which a non-Activity context needs in
            // order to start an activity; any exception from starting is caught and dropped.
            intent.addFlags(0x10000000);
            intent.putExtra("from", SourceTracker.getFromSource());
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
