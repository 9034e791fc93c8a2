// TEMP stand-in until the first commit's AppNavigator joins the build: its openBrowser, less the "no browser" toast.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppNavigator {
    public static boolean openBrowser(Context context, String url) {
        if (url == null) {
            return false;
        }
        Intent intent = new Intent(TextDecoder.decode(""), Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
