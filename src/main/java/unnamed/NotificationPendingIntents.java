/*
 * Builds PendingIntents that launch function activities by fully qualified class name. Each intent
 * carries the source string and the notification id as extras. The four public builders differ
 * only in the page they open. The request code is what keeps PendingIntents for the same page
 * apart.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationPendingIntents {
    // the function pages, named as AppNavigator names them; battery opens the cooler page as NotificationViewNew.launchFunction does
    private static final String PAGES = "com.lorvaria.cleaner.module.home.newfunction.funcion.";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_NOTIFICATION_ID = "notification_id";

    public static PendingIntent buildBoostIntent(Context ctx, String source, int notifId, int reqCode) {
        return build(ctx, PAGES + "newquicken.NewQuickenActivity", source, notifId, reqCode);
    }

    public static PendingIntent buildCleanIntent(Context ctx, String source, int notifId, int reqCode) {
        return build(ctx, PAGES + "newjunkclean.NewJunkCleanActivity", source, notifId, reqCode);
    }

    public static PendingIntent buildCpuIntent(Context ctx, String source, int notifId, int reqCode) {
        return build(ctx, PAGES + "newcpucooler.NewCpuCoolerActivity", source, notifId, reqCode);
    }

    public static PendingIntent buildBatteryIntent(Context ctx, String source, int notifId, int reqCode) {
        return build(ctx, PAGES + "newcpucooler.NewCpuCoolerActivity", source, notifId, reqCode);
    }

    private static PendingIntent build(Context ctx, String page, String source, int notifId, int reqCode) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-Activity
        // context; the class is named by string, so the target is resolved only at launch.
        Intent intent = new Intent().setClassName(ctx, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_SOURCE, source).putExtra(EXTRA_NOTIFICATION_ID, notifId);
        // Extras do not count when intents are matched, so two calls with the same page and
        // reqCode share one PendingIntent, and FLAG_UPDATE_CURRENT makes it carry the latest
        // source and id. buildCpuIntent and buildBatteryIntent with equal reqCodes therefore
        // collapse into one.
        return PendingIntent.getActivity(ctx, reqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
