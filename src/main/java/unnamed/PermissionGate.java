/*
 * Decides whether to ask for one runtime permission and reports the outcome through
 * DeviceActivateManager: state 1 when the permission counts as available, 2 when it does not.
 * Below Android M it posts 1 without asking, and on Q and above it posts 2. Otherwise it checks
 * whether the permission is already granted, then applies a once-a-day throttle before requesting.
 * The singleton loads the last request time from preferences once, and recordRequestTime updates
 * both the field and preferences.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.standard.PermissionStatementActivity;

import java.util.List;

public class PermissionGate {
    /**
     * Created lazily by getInstance under a class lock with a second null check.
     */
    private static PermissionGate instance;
    private static final String TAG = TextDecoder.decode("");
    private long lastRequestTime;
    /**
     * 86,400,000 ms, which still fits in an int.
     */
    private static final int DAY_MILLIS = 24 * 60 * 60 * 1000;

    private PermissionGate() {
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApplication(), TextDecoder.decode(""));
        // checkAndRequest treats 0 as never asked before, so the throttle does not apply.
        lastRequestTime = prefenceUtils.getLong(TextDecoder.decode(""));
    }

    public static PermissionGate getInstance() {
        if (instance == null) {
            synchronized (PermissionGate.class) {
                if (instance == null) {
                    instance = new PermissionGate();
                }
            }
        }
        return instance;
    }

    /**
     * Writes the same key the constructor reads, so the throttle survives process restarts.
     */
    private void recordRequestTime() {
        lastRequestTime = System.currentTimeMillis();
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(SceneAdSdk.getApplication(), TextDecoder.decode(""));
        prefenceUtils.putLong(TextDecoder.decode(""), lastRequestTime);
    }

    public void checkAndRequest(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtils.loge(TAG, TextDecoder.decode(""));
            DeviceActivateManager.getInstance().postStateChange(1);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            LogUtils.loge(TAG, TextDecoder.decode(""));
            DeviceActivateManager.getInstance().postStateChange(2);
            return;
        }
        if (ContextCompat.checkSelfPermission(context, TextDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.loge(TAG, TextDecoder.decode(""));
            DeviceActivateManager.getInstance().postStateChange(1);
            return;
        }
        // Ask at most once per day
        if (lastRequestTime != 0 && (System.currentTimeMillis() - lastRequestTime) < DAY_MILLIS) {
            // Example: a request made three hours ago gives 10,800,000 < 86,400,000, so no dialog
            // is shown and state 2 is posted.
            LogUtils.loge(TAG, TextDecoder.decode(""));
            DeviceActivateManager.getInstance().postStateChange(2);
            return;
        }
        LogUtils.loge(TAG, TextDecoder.decode(""));
        // Recorded before the dialog appears, so the day-long throttle applies even if the user
        // never answers.
        recordRequestTime();
        PermissionUtils permissionUtils = PermissionUtils.permission(TextDecoder.decode(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // Always continues to the system request again, without showing any
                        // explanation first.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode(""));
                        DeviceActivateManager.getInstance().postStateChange(1);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode(""));
                        DeviceActivateManager.getInstance().postStateChange(2);
                    }
                })
                .theme(ScreenUtils::setFullScreen);
        permissionUtils.request();
        // Two seconds after the request starts, PermissionStatementActivity is launched whatever
        // the user answers. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        ThreadUtils.runInGlobalWorkThreadDelay(() -> {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, PermissionStatementActivity.class);
            context.startActivity(intent);
        }, 2000);
    }
}
