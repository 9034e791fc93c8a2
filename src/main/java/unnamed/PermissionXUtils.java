/*
 * Static entry points: two factories that wrap a fragment or an activity in a
 * PermissionXRequester, and hasPermission, which is true only when ContextCompat reports the
 * permission as granted for the given context.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * <p/>
 * 权限工具类
 * 1、检查应用(app)权限
 * 2、申请应用(app)权限
 */
public class PermissionXUtils {

    public static PermissionXRequester forFragment(Fragment fragment) {
        return new PermissionXRequester(fragment);
    }

    public static PermissionXRequester forActivity(FragmentActivity activity){
        return new PermissionXRequester(activity);
    }

    /**
     * 检查权限
     *
     * @param context    上下文
     * @param permission 权限名称
     * @return true、已有权限 false、未授权
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
