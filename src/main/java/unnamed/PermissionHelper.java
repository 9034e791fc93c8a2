/*
 * Requests one permission through PermissionUtils in full-screen theme. The caller's
 * PermissionCallback gets onGranted only when the granted list holds the decoded permission name,
 * and gets onDenied after a denial. A permanent denial also shows a tip over the top activity.
 */
package unnamed;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.base.utils.toast.ToastUtils;

import java.util.List;

/**
 * 处理权限请求的帮助类
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }

    public static void requestPermission(PermissionCallback callback) {
        // The rationale handler answers again(true) at once, so the request goes on with no
        // explanation step.
        PermissionUtils.permission(TextDecoder.decode(""))
                .rationale((activity, shouldRequest) -> shouldRequest.again(true))
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        // onGranted fires once per matching entry. If the granted list has no
                        // match, neither onGranted nor onDenied is called.
                        for( int i = 0; i < permissionsGranted.size(); ++i ) {
                            if (TextDecoder.decode("").equals(permissionsGranted.get(i))) {
                                callback.onGranted();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever,
                                         List<String> permissionsDenied) {
                        if (!permissionsDeniedForever.isEmpty()) {
                            AppContext.showPermissionTip(ActivityUtils.getTopActivity(), TextDecoder.decode(""), false);
                        }
                        // The toast and callback.onDenied run for temporary and permanent denials
                        // alike; only the tip depends on permissionsDeniedForever.
                        ToastUtils.showSingleToast(AppContext.getContext(), TextDecoder.decode(""));
                        callback.onDenied();
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }
}
