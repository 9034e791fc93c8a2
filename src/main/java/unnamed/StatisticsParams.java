/*
 * Fills a statistics request with common device and app fields, content-position fields or scene
 * fields, as key/value pairs. putCommonParams reads the SDK's application context for the OS,
 * model, network type, app version, screen size and Android ID. Fields it cannot read fall back to
 * "UNKNOWN", to raw sizes, or are left out. putContentParams and putSceneParams copy fields from a
 * config object in one chained call. Both write the keys source_id and adpos_id, from different
 * config fields. generateUniqueId hashes a string built from device and time data plus a random
 * UUID.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.obraren.content.ContentLog;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.model.SceneConfig;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.util.UUID;

/**
 * 公共参数类
 */
public final class StatisticsParams {

    /**
     * Throwing here makes even reflective instantiation fail, so the class is only used through
     * its static methods.
     */
    private StatisticsParams() {
        throw new RuntimeException(StatisticsParams.class.getSimpleName() + " should not be instantiated");
    }

    /**
     * 生成一个唯一id
     */
    public static String generateUniqueId() {
        // The random UUID and the two clocks make each call's input differ, even on the same
        // device.
        return HashUtil.hash(Machine.getDeviceAndroidId(SceneAdSdk.getApplication()) + UUID.randomUUID() + System.currentTimeMillis() + SystemClock.elapsedRealtimeNanos());
    }

    public static void putCommonParams(ContentStatistics.ContentStatisticsRequest statisticsPoster) {
        Context context = SceneAdSdk.getApplication();

        statisticsPoster.put("prd_id", SceneAdSdk.getPrdid());
        statisticsPoster.put("user_location", ModuleService.getService(ISdkConfigService.class).getCity());
        // The SDK and lib version keys get the same literal number and name on every call.
        statisticsPoster.put("sdk_version", 215);
        statisticsPoster.put("sdk_version_name", "2.1.5.1");
        statisticsPoster.put("xm_os", "Android");
        String xm_os_version = Build.VERSION.RELEASE;
        // A null or empty release string becomes "UNKNOWN"; otherwise surrounding whitespace is
        // trimmed. The model below gets the same treatment.
        xm_os_version = TextUtils.isEmpty(xm_os_version) ? "UNKNOWN" : xm_os_version.trim();
        statisticsPoster.put("xm_os_version", xm_os_version);
        String model = Build.MODEL;
        model = !TextUtils.isEmpty(model) ? model.trim() : "UNKNOWN";
        statisticsPoster.put("xm_model", model); // 设备型号
        String type = ChannelResolver.getNetworkType(context);
        statisticsPoster.put("xm_network_type", type); // 网络类型
        statisticsPoster.put("xm_lib", "Android");
        statisticsPoster.put("xm_lib_version", 215);
        statisticsPoster.put("xm_lib_version_name", "2.1.5.1");
        // Always sent as true, whatever the device or app state.
        statisticsPoster.put("$is_first_day", true);
        statisticsPoster.put("xm_manufacturer", StatisticsDataAUtils.getManufacturer());

        String versionName = "";
        int versionCode = 0;
        // If the package lookup throws, both app_version keys are left out and the exception is
        // only logged.
        try {
            PackageInfo manager = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = manager.versionCode;
            versionName = manager.versionName;
            statisticsPoster.put("app_version", versionCode);
            statisticsPoster.put("app_version_name", versionName);
        } catch (Exception exp) {
            ContentLog.developE(exp);
        }

        // The display-metrics sizes are the fallback; on API 17 and up they are replaced by
        // getRealSize.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        try {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                width = point.x;
                height = point.y;
            }
            // The values sent come from StatisticsDataAUtils, given the rotation and the measured
            // sides, rather than the raw width and height.
            statisticsPoster.put("xm_screen_width", StatisticsDataAUtils.getNaturalWidth(rotation, width, height));
            statisticsPoster.put("xm_screen_height", StatisticsDataAUtils.getNaturalHeight(rotation, width, height));
        } catch (Exception e) {
            statisticsPoster.put("xm_screen_width", width);
            statisticsPoster.put("xm_screen_height", height);
        }

        String androidId = Machine.getDeviceAndroidId(context);
        // device_id is left out when the Android ID is null or empty.
        if (!TextUtils.isEmpty(androidId)) {
            statisticsPoster.put("device_id", androidId);
        }
    }

    public static void putContentParams(ContentStatistics.ContentStatisticsRequest statisticsPoster, ContentConfig config) {
        // put returns the request, which lets the nine keys be chained. The channel id is sent as
        // a String.
        statisticsPoster.put("info_position_id", config.contentPosId)
                .put("info_position_name", config.contentPosName)
                .put("info_type", config.type)
                .put("stg_id", config.stgId)
                .put("source_id", config.platform)
                .put("place_id", config.sourceId)
                .put("channel_id", String.valueOf(config.getChannelId()))    // 频道id
                .put("adpos_id", config.adPosId)
                .put("session_id", config.getSessionId()); // 会话id
    }

    public static void putSceneParams(ContentStatistics.ContentStatisticsRequest statisticsPoster, SceneConfig config) {
        // scene_id and scene_db_id come from two different config getters, getId and getSceneId.
        statisticsPoster.put("scene_id", config.getId())
                .put("scene_db_id", config.getSceneId())
                .put("source_id", config.getPlaceId())
                .put("adpos_id", config.getAdId())
                .put("adpos_insert_id", config.getAdInsertId());
    }

}
