/*
 * Adds a request alias and an accessibility check on top of RxPermissionChecker.
 * isGranted(Context) reads the system's enabled accessibility services setting. It is true when
 * that setting contains this package name followed by "/", the form this app's component names
 * take there. A null setting gives false.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;

public class PermissionChecker extends RxPermissionChecker {

    public PermissionChecker(Fragment fragment) {
        super(fragment);
    }

    public Observable<PermissionResult> request(String... permissions) {
        return requestPermissions(permissions);
    }

    public static boolean isGranted(Context context) {
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(context.getPackageName() + "/");
    }
}
