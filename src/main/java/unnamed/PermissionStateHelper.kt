/*
 * Counts how many permissions requested by the app's own package are not currently granted. A null
 * context, or a package that requests no permissions, gives 0.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object PermissionStateHelper {

    fun getMissingCount(context: Context?): Int {
        if (context == null) return 0
        val requested = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions ?: return 0
        return requested.count { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
    }
}
