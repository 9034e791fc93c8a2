/*
 * Builds PermissionX PermissionBuilder instances for either an activity or a fragment, whichever
 * constructor was used; the other field stays null. createBuilder places the background location
 * permission according to the device SDK level and the app's target SDK. It then passes a
 * foreground set, a flag and a background set to PermissionBuilder. The varargs method only wraps
 * its array in a list.
 */
package unnamed;

import android.Manifest;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 权限申请集合类，用来将申请权限的操作统一管理
 */
public class PermissionXRequester {
    private static final String TAG = "PermissionCollection";
    private FragmentActivity activity;
    private Fragment fragment;

    public PermissionXRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionXRequester(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 创造实例申请获取权限的构造类
     *
     * @param permissions 请求的权限数组
     * @return 权限申请执行类 PermissionBuilder
     */
    public PermissionBuilder createBuilder(List<String> permissions){
        //从当前权限列表中，移除后台定位权限
        Set<String> foregroundPermissions = new HashSet<>(permissions);
        // The foreground set above is a HashSet copy, so duplicate permissions are dropped and
        // their order is lost; the background set starts empty.
        Set<String> backgroundPermissions = new HashSet<>();
        // Passed to PermissionBuilder as its flag; set only in the first branch below.
        boolean b = false;
        if (permissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION)){
            //获取当前系统sdk版本
            int sdkInt = Build.VERSION.SDK_INT;
            int target = 0;
            // The target SDK comes from the fragment's context when one is available, otherwise
            // from the activity.
            if (fragment != null && fragment.getContext() != null) {
                target = fragment.getContext().getApplicationInfo().targetSdkVersion;
            }else {
                target = activity.getApplicationInfo().targetSdkVersion;
            }
            //系统版本和目标版本都不低于30时单独申请后台定位权限，系统版本低于29时不申请该权限
            if (sdkInt >= Build.VERSION_CODES.R && target >= 30){
                b = true;
                foregroundPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }else if (sdkInt < Build.VERSION_CODES.Q){
                foregroundPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                backgroundPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
            }
        }

        return new PermissionBuilder(activity, fragment, foregroundPermissions,b,backgroundPermissions);
    }

    /**
     * 传入项目的权限数组，创造实例用来申请获取权限的构造类
     *
     * @param permissions 请求的权限数组
     * @return 权限申请执行类 PermissionBuilder
     */
    public PermissionBuilder createBuilderForPermissions(String... permissions){
        List<String> permissionList = new ArrayList<>(Arrays.asList(permissions));
        return createBuilder(permissionList);
    }
}
