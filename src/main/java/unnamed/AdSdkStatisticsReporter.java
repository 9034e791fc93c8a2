/*
 * Builds and records ad-SDK statistics events. A single instance takes a snapshot of device and
 * app parameters when it is constructed. Each static report method fills a JSONObject from a
 * StatisticsAdBean, mostly through the shared helpers fillAdDetails and fillPositionInfo, and
 * passes it to recordEventUpload or recordEvent. Both of those merge the payload with a copy of
 * the common parameters plus the current channel, city and timestamp, then store the result in
 * EventStore. recordEventUpload also forwards two specific event names to third-party statistics.
 * reportAdSourceRequest filters events using an upload flag and a table of ignored error codes.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.beans.wx.WxUserLoginResult;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.SceneUtil;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyFactory;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSdkStatisticsReporter {

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, and JVM class
     * initialization makes that happen once and thread-safely. Creating it runs buildCommonParams,
     * so the SDK application must already be available by the time of the first report; the
     * display-metrics lookup is not guarded.
     */
    public static class SingletonHolder {
        private static final AdSdkStatisticsReporter INSTANCE = new AdSdkStatisticsReporter();

        private SingletonHolder() {
        }

        public static AdSdkStatisticsReporter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Tag used for the debug-mode JSON logs in reportAdSourceRequest and buildEventJson. It is
     * public and not final, so other code can reassign it.
     */
    public static String LOG_TAG = TextDecoder.decode("");

    /**
     * Computed once in the constructor and wrapped as unmodifiable, so every event starts from the
     * same snapshot. Later changes, such as an app update or a new Android ID, are not reflected
     * until the process restarts.
     */
    private final Map<String, Object> commonParams;

    /**
     * 构造通用上传参数，最后做成不可修改map，见 {@link Collections#unmodifiableMap(Map)}
     */
    private Map<String, Object> buildCommonParams() {
        // Most values below are written twice under two different keys, so each pair of puts must
        // be kept in step when either one changes.
        Map<String, Object> params = new HashMap<>();
        params.put(TextDecoder.decode(""), TextDecoder.decode(""));
        params.put(TextDecoder.decode(""), TextDecoder.decode(""));
        String release = Build.VERSION.RELEASE;
        // A null release string is replaced by a fixed fallback, so both version keys are always
        // present.
        params.put(TextDecoder.decode(""), release == null ? TextDecoder.decode("") : release);
        params.put(TextDecoder.decode(""), release == null ? TextDecoder.decode("") : release);
        params.put(TextDecoder.decode(""), StatisticsDataAUtils.getManufacturer());
        params.put(TextDecoder.decode(""), StatisticsDataAUtils.getManufacturer());
        params.put(TextDecoder.decode(""), Build.BRAND);
        String model = Build.MODEL;
        // A null or empty model gets a fallback value; otherwise the model is trimmed before it is
        // stored under both keys.
        if (TextUtils.isEmpty(model)) {
            params.put(TextDecoder.decode(""), TextDecoder.decode(""));
            params.put(TextDecoder.decode(""), TextDecoder.decode(""));
        } else {
            params.put(TextDecoder.decode(""), model.trim());
            params.put(TextDecoder.decode(""), model.trim());
        }
        // If the package lookup throws, all three version entries are left out, and the rest of
        // the map is still built.
        try {
            PackageInfo packageInfo = SceneAdSdk.getApplication().getPackageManager()
                    .getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0);
            params.put(TextDecoder.decode(""), packageInfo.versionName);
            params.put(TextDecoder.decode(""), packageInfo.versionCode);
            params.put(TextDecoder.decode(""), packageInfo.versionName);
        } catch (Exception e) {
            // ignore
        }
        // The DisplayMetrics size is the starting value, and it is also what the catch block falls
        // back to if the window-manager path fails.
        DisplayMetrics dm = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        try {
            WindowManager wm = (WindowManager) SceneAdSdk.getApplication().getSystemService(TextDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            // On API 17 and later, getRealSize replaces the metrics size with the full display
            // size. The same rotation value is passed to the helpers, which derive the
            // natural-orientation width and height.
            if (Build.VERSION.SDK_INT >= 17) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            params.put(TextDecoder.decode(""), StatisticsDataAUtils.getNaturalWidth(rotation, screenWidth, screenHeight));
            params.put(TextDecoder.decode(""), StatisticsDataAUtils.getNaturalHeight(rotation, screenWidth, screenHeight));

            params.put(TextDecoder.decode(""), StatisticsDataAUtils.getNaturalWidth(rotation, screenWidth, screenHeight));
            params.put(TextDecoder.decode(""), StatisticsDataAUtils.getNaturalHeight(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            // Any exception above, such as a failed cast or a null WindowManager, falls back to
            // the raw metrics size without any rotation adjustment. These puts overwrite any
            // entries the try block had already written.
            params.put(TextDecoder.decode(""), screenWidth);
            params.put(TextDecoder.decode(""), screenHeight);

            params.put(TextDecoder.decode(""), screenWidth);
            params.put(TextDecoder.decode(""), screenHeight);
        }
        String androidID = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
        // The Android ID is added only when it is non-empty; otherwise both of its keys are
        // absent.
        if (!TextUtils.isEmpty(androidID)) {
            params.put(TextDecoder.decode(""), androidID);
            params.put(TextDecoder.decode(""), androidID);
        }
        params.put(TextDecoder.decode(""), SceneAdSdk.getPrdid());
        params.put(TextDecoder.decode(""), 669);
        params.put(TextDecoder.decode(""), TextDecoder.decode(""));
        params.put(TextDecoder.decode(""), TextDecoder.decode(""));
        params.put(TextDecoder.decode(""), TextDecoder.decode(""));
        // The wrapper blocks later changes. buildEventJson copies these entries into a new
        // JSONObject for each event, so per-event puts never reach this map.
        return Collections.unmodifiableMap(params);
    }

    /**
     * Private so that the only instance comes from SingletonHolder.
     */
    private AdSdkStatisticsReporter() {
        commonParams = buildCommonParams();
    }

    private static AdSdkStatisticsReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Maps result codes to the message filters that isIgnoredError consults. It is filled only in
     * the static block below and only read afterwards.
     */
    private static final Map<Integer, String> ERROR_MESSAGES = new HashMap<>();

    static {
        ERROR_MESSAGES.put(310001, TextDecoder.decode(""));
        ERROR_MESSAGES.put(40021, TextDecoder.decode(""));
        ERROR_MESSAGES.put(40006, TextDecoder.decode(""));
        ERROR_MESSAGES.put(40004, TextDecoder.decode(""));
        ERROR_MESSAGES.put(40003, TextDecoder.decode(""));

        ERROR_MESSAGES.put(20001, TextDecoder.decode(""));

        ERROR_MESSAGES.put(6000, TextDecoder.decode(""));

        ERROR_MESSAGES.put(5004, TextDecoder.decode(""));

        ERROR_MESSAGES.put(200, "");
    }

    /**
     * 是否是需要忽略的错误
     */
    private static boolean isIgnoredError(int code, String detailMessage) {
        // A code that is not in the table is never ignored. An empty filter ignores every message
        // for its code. A filter without the separator must equal the message exactly. Otherwise
        // the filter is split on the separator, which split treats as a regular expression, and
        // any piece that equals the message counts. For example, a filter made of pieces A and B
        // ignores detail message B but not C. A null message matches nothing, so it is never
        // ignored.
        if (ERROR_MESSAGES.containsKey(code)) {
            String messageFilter = ERROR_MESSAGES.get(code);
            // 如果为空，则过滤全部错误
            if (TextUtils.isEmpty(messageFilter)) {
                return true;
            } else if (messageFilter != null) {
                if (!messageFilter.contains(TextDecoder.decode(""))) {
                    return messageFilter.equals(detailMessage);
                } else {
                    String[] list = messageFilter.split(TextDecoder.decode(""));
                    for (String message : list) {
                        if (message.equals(detailMessage)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 序列化后上传
     *
     * @param responseBean {@link BaseResponse}
     */
    public static void reportPayload(BaseResponse responseBean) {
        // Serializes with fastjson through a JsonFieldFilter for the bean's runtime class, then
        // reparses the string into an org.json object. If parsing fails, the stack trace is
        // printed and no event is recorded.
        String requestBody = JSON.toJSONString(responseBean, new JsonFieldFilter(responseBean.getClass()), new SerializerFeature[0]);
        try {
            JSONObject jsonObject = new JSONObject(requestBody);
            getInstance().recordEventUpload(TextDecoder.decode(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传配置请求结果
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportConfigResult(StatisticsAdBean bean) {
        // The upload sits outside the try block, so a JSONException part-way through still uploads
        // whatever keys were already added.
        JSONObject obj = new JSONObject();
        try {
            obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
            obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());
            obj.put(TextDecoder.decode(""), bean.getAdRequestTake());
            obj.put(TextDecoder.decode(""), bean.getConfigResultCode());
            obj.put(TextDecoder.decode(""), AdConfigManager.getInstance().getProjectId());
            obj.put(TextDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkStatisticsReporter.getInstance().recordEventUpload(TextDecoder.decode(""), obj);
    }

    /**
     * 上传策略配置信息
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportStgConfig(StatisticsAdBean bean) {
        JSONObject obj = new JSONObject();
        try {
            // Shared position fields go in first, so any later put that reuses one of their keys
            // overwrites it.
            fillPositionInfo(bean, obj);
            obj.put(TextDecoder.decode(""), bean.getStgType());
            obj.put(TextDecoder.decode(""), bean.getStgId());
            obj.put(TextDecoder.decode(""), bean.getStgName());
            obj.put(TextDecoder.decode(""), bean.getCrowdId());
            obj.put(TextDecoder.decode(""), bean.getAdModule());
            obj.put(TextDecoder.decode(""), bean.getAdModuleName());
            obj.put(TextDecoder.decode(""), bean.getConfigResultCode());
            obj.put(TextDecoder.decode(""), bean.getConfigResultMessage());

            obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
            obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());
            obj.put(TextDecoder.decode(""), bean.getAdRequestTake());

            obj.put(TextDecoder.decode(""), bean.getSessionId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // As in reportConfigResult, a partly filled object is still uploaded if a put throws.
        getInstance().recordEventUpload(TextDecoder.decode(""), obj);
    }

    /**
     * 上传广告基本信息
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportAdBasic(StatisticsAdBean bean) {
        // A null bean is ignored silently. reportConfigResult, reportStgConfig,
        // reportAdSessionInfo and reportAdCacheDetail have no such check and use the bean
        // directly.
        if (bean == null) {
            return;
        }

        JSONObject obj = new JSONObject();
        // fillAdDetails catches its own JSONException, so this method needs no try block, and a
        // failed put just leaves the remaining fields out.
        fillAdDetails(bean, obj);
        getInstance().recordEventUpload(TextDecoder.decode(""), obj);
    }

    /**
     * 广告缓存状态变化
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportAdCacheState(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject obj = new JSONObject();
        fillAdDetails(bean, obj);
        getInstance().recordEventUpload(TextDecoder.decode(""), obj);
    }

    /**
     * 上报广告位会话信息
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportAdSessionInfo(StatisticsAdBean bean) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(TextDecoder.decode(""), bean.getAdPosId());
            obj.put(TextDecoder.decode(""), bean.getSessionId());
            obj.put(TextDecoder.decode(""), AdConfigManager.getInstance().getProjectId());
            obj.put(TextDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getInstance().recordEventUpload(TextDecoder.decode(""), obj);
    }

    /**
     * 上传广告缓存详情
     *
     * @param bean {@link StatisticsAdBean}
     * @param time 耗时
     */
    public static void reportAdCacheDetail(StatisticsAdBean bean, long time) {
        // The timing value comes from the time argument rather than from a getter on the bean.
        JSONObject obj = new JSONObject();
        try {
            fillPositionInfo(bean, obj);

            obj.put(TextDecoder.decode(""), bean.getSourceId());
            obj.put(TextDecoder.decode(""), bean.getPlacementId());
            obj.put(TextDecoder.decode(""), bean.getStgId());
            obj.put(TextDecoder.decode(""), bean.getStgName());

            obj.put(TextDecoder.decode(""), bean.getCrowdId());
            obj.put(TextDecoder.decode(""), bean.getAdModule());
            obj.put(TextDecoder.decode(""), bean.getAdModuleName());
            obj.put(TextDecoder.decode(""), bean.getStgType());
            obj.put(TextDecoder.decode(""), bean.getAdEcpm());
            obj.put(TextDecoder.decode(""), bean.getAdEcpmReveal());
            obj.put(TextDecoder.decode(""), bean.getFillCount());
            obj.put(TextDecoder.decode(""), bean.getUnitRequestNum());
            obj.put(TextDecoder.decode(""), bean.getUnitRequestType());
            obj.put(TextDecoder.decode(""), bean.getPriority());
            obj.put(TextDecoder.decode(""), bean.getWeight());
            obj.put(TextDecoder.decode(""), bean.getStratifyBestWaiting());
            obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
            obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());
            obj.put(TextDecoder.decode(""), time);
            obj.put(TextDecoder.decode(""), bean.getSessionId());

            obj.put(TextDecoder.decode(""), bean.getCachePlacementId());
            obj.put(TextDecoder.decode(""), bean.getCacheSourceId());
            // -1 means the ECPM was not set, and in that case the key is left out entirely. The
            // other -1 checks in this file follow the same rule.
            if (bean.getCachePlacementEcpm() != -1) {
                obj.put(TextDecoder.decode(""), bean.getCachePlacementEcpm());
            }
            obj.put(TextDecoder.decode(""), bean.getCachePlacementPriority());
            obj.put(TextDecoder.decode(""), bean.getCurrentPlacementId());
            obj.put(TextDecoder.decode(""), bean.getCurrentSourceId());
            if (bean.getCurrentPlacementEcpm() != -1) {
                obj.put(TextDecoder.decode(""), bean.getCurrentPlacementEcpm());
            }
            obj.put(TextDecoder.decode(""), bean.getCurrentPlacementPriority());
            // The cache duration is written only when it is positive; zero or negative values
            // leave the key out.
            if (bean.getCacheTake() > 0) {
                obj.put(TextDecoder.decode(""), bean.getCacheTake());
            }

            // The upload is inside the try block, so if any put above throws, nothing is recorded
            // for this event.
            getInstance().recordEventUpload(TextDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告填充结果上报
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportAdFillResult(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        fillAdDetails(bean, obj);
        getInstance().recordEventUpload(TextDecoder.decode(""), obj);
    }

    /**
     * 上报广告源请求结果
     *
     * @param bean    {@link StatisticsAdBean}
     * @param code    响应code码
     * @param message 响应信息
     */
    public static void reportAdSourceRequest(StatisticsAdBean bean, int code, String message) {
        // There are three outcomes. If the upload flag is off, the event is never recorded and is
        // only logged in debug mode. If the strategy type equals one fixed value and the error is
        // not ignored, it is also only logged. In every other case it is uploaded. So for that
        // strategy type, only codes whose messages match isIgnoredError are uploaded; for example,
        // a code missing from ERROR_MESSAGES is just logged.
        if (bean == null) {
            return;
        }

        // 不需要上传时，仅在调试模式下打印日志
        if (!bean.isSourceRequestUpload()) {
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject obj = new JSONObject();
                    fillAdDetails(bean, obj);
                    obj.put(TextDecoder.decode(""), code);
                    obj.put(TextDecoder.decode(""), message);
                    obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
                    obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());
                    obj.put(TextDecoder.decode(""), bean.getAdRequestTake());

                    // The debug output wraps the details in an outer object with a fixed label.
                    // Nothing from this branch reaches EventStore.
                    JSONObject final_obj = new JSONObject();
                    final_obj.put(TextDecoder.decode(""), TextDecoder.decode(""));
                    final_obj.put(TextDecoder.decode(""), obj);

                    LogUtils.logd(LOG_TAG, JsonUtils.formatJson(final_obj.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // When the strategy type equals the fixed value but the error is ignored, control falls
        // through to the upload below.
        if (bean.getStgType().equals(TextDecoder.decode("")) && !isIgnoredError(code, message)) {
            if (SceneAdSdk.isDebug()) {
                try {
                    JSONObject obj = new JSONObject();
                    fillAdDetails(bean, obj);
                    obj.put(TextDecoder.decode(""), code);
                    obj.put(TextDecoder.decode(""), message);
                    obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
                    obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());
                    obj.put(TextDecoder.decode(""), bean.getAdRequestTake());

                    JSONObject final_obj = new JSONObject();
                    final_obj.put(TextDecoder.decode(""), TextDecoder.decode(""));
                    final_obj.put(TextDecoder.decode(""), obj);

                    LogUtils.logd(LOG_TAG, JsonUtils.formatJson(final_obj.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            fillAdDetails(bean, obj);
            obj.put(TextDecoder.decode(""), code);
            obj.put(TextDecoder.decode(""), message);
            obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
            obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());
            obj.put(TextDecoder.decode(""), bean.getAdRequestTake());
            getInstance().recordEventUpload(TextDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告点击上报
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportAdClick(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            fillAdDetails(bean, obj);
            //  广告加载数据
            obj.put(TextDecoder.decode(""), bean.getUnitRequestNum());
            obj.put(TextDecoder.decode(""), bean.getUnitRequestType());
            obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
            obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());

            // The ad-pool position ID is added only when it is non-null.
            if (bean.getAdpoolAdposId() != null) {
                obj.put(TextDecoder.decode(""), bean.getAdpoolAdposId());
            }
            obj.put(TextDecoder.decode(""), bean.getAdClickTake());
            getInstance().recordEventUpload(TextDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告曝光上报
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportAdImpression(StatisticsAdBean bean, int errorCode, String message) {
        if (bean == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            fillAdDetails(bean, obj);
            obj.put(TextDecoder.decode(""), errorCode);
            obj.put(TextDecoder.decode(""), message);
            obj.put(TextDecoder.decode(""), bean.getImpressionType());
            obj.put(TextDecoder.decode(""), bean.getImpressionOrder());
            //  广告加载数据
            obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
            obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());

            if (bean.getAdpoolAdposId() != null) {
                obj.put(TextDecoder.decode(""), bean.getAdpoolAdposId());
            }
            obj.put(TextDecoder.decode(""), bean.getAdImpressionTake());

            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                obj.put(TextDecoder.decode(""), bean.getAdPoolCachePlacementEcpm());
            }

            obj.put(TextDecoder.decode(""), bean.getTodayImpTimes());
            obj.put(TextDecoder.decode(""), bean.getTotalImpTimes());

            // A 200 code selects one event name and any other code selects a different one. The
            // payload is the same in both cases.
            if (errorCode == 200) {
                getInstance().recordEventUpload(TextDecoder.decode(""), obj);
            } else {
                getInstance().recordEventUpload(TextDecoder.decode(""), obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告胜利上报
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportAdWinImpression(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            fillAdDetails(bean, obj);
            obj.put(TextDecoder.decode(""), bean.getImpressionType());
            obj.put(TextDecoder.decode(""), bean.getImpressionOrder());
            //  广告加载数据
            obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
            obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());

            if (bean.getAdpoolAdposId() != null) {
                obj.put(TextDecoder.decode(""), bean.getAdpoolAdposId());
            }
            obj.put(TextDecoder.decode(""), bean.getAdImpressionTake());


            // 胜利上报
            if (bean.getWinAdPoolCachePlacementEcpm() != -1) {
                obj.put(TextDecoder.decode(""), bean.getWinAdPoolCachePlacementEcpm());
            }

            getInstance().recordEventUpload(TextDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 广告关闭上报
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportAdClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            fillAdDetails(bean, obj);
            //  广告加载数据
            obj.put(TextDecoder.decode(""), bean.getUnitRequestNum());
            obj.put(TextDecoder.decode(""), bean.getUnitRequestType());
            obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
            obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());
            obj.put(TextDecoder.decode(""), bean.getAdCloseTake());
            getInstance().recordEventUpload(TextDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 激励视频广告奖励上报
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportAdRewardShow(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            fillAdDetails(bean, obj);
            //  广告加载数据
            obj.put(TextDecoder.decode(""), bean.getUnitRequestNum());
            obj.put(TextDecoder.decode(""), bean.getUnitRequestType());
            obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
            obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());
            obj.put(TextDecoder.decode(""), bean.getAdRewardTake());
            getInstance().recordEventUpload(TextDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 激励视频广告关闭上报
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportAdRewardClose(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            fillAdDetails(bean, obj);
            //  广告加载数据
            obj.put(TextDecoder.decode(""), bean.getUnitRequestNum());
            obj.put(TextDecoder.decode(""), bean.getUnitRequestType());
            obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
            obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());
            obj.put(TextDecoder.decode(""), bean.getAdRewardCloseTake());
            getInstance().recordEventUpload(TextDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告开始调用
     *
     * @param bean {@link StatisticsAdBean}
     */
    public static void reportAdStart(StatisticsAdBean bean) {
        if (bean == null) {
            return;
        }

        JSONObject obj = new JSONObject();
        fillAdDetails(bean, obj);
        getInstance().recordEventUpload(TextDecoder.decode(""), obj);
    }

    /**
     * 记录事件并填充通用参数，部分事件同时交给第三方统计上传
     *
     * @param eventName 事件名
     * @param payload   上报内容
     */
    public void recordEventUpload(String eventName, JSONObject payload) {
        // The event is built and stored first. Only the two event names compared below are then
        // also sent to the third-party statistics uploader. A JSONException from building the
        // event is swallowed, and then the event is neither stored nor forwarded.
        try {
            JSONObject obj = buildEventJson(eventName, payload);

            // 记录事件
            EventStore.getInstance(SceneAdSdk.getApplication()).record(eventName, obj);

            if (eventName.equals(TextDecoder.decode("")) || eventName.equals(TextDecoder.decode(""))) {
                ThirdPartyFactory.getStatistics().execUpload(SceneAdSdk.getApplication(), eventName, obj);
            }
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * 记录事件，仅填充通用参数
     *
     * @param eventName 事件名
     * @param payload   上报内容
     */
    public void recordEvent(String eventName, JSONObject payload) {
        // Same as recordEventUpload without the third-party step. The timing reports and
        // reportEvent use this path.
        try {
            JSONObject obj = buildEventJson(eventName, payload);

            // 记录事件
            EventStore.getInstance(SceneAdSdk.getApplication()).record(eventName, obj);
        } catch (JSONException e) {
            // ignore
        }
    }

    private JSONObject buildEventJson(String eventName, JSONObject payload) throws JSONException {
        // The JSONObject(Map) constructor copies the common entries into a new object, so the
        // unmodifiable commonParams map is never written to.
        JSONObject obj = new JSONObject(commonParams);

        // The channel is resolved again for every event and written under two keys, one before the
        // payload merge and one after it, along with a boolean that is true when the channel
        // equals a fixed value.
        String channel = ChannelResolver.resolveChannel(SceneAdSdk.getApplication());
        obj.put(TextDecoder.decode(""), channel);

        obj.put(TextDecoder.decode(""), ModuleService.getService(ISdkConfigService.class).getCity());
        // Timestamp.toString formats the current time as yyyy-mm-dd hh:mm:ss.fffffffff in the
        // default time zone.
        obj.put(TextDecoder.decode(""), new Timestamp(System.currentTimeMillis()).toString());


        // The payload is merged only after the common, channel, city and time entries are in
        // place, and before the last three puts.
        StatisticsDataAUtils.mergeJSONObject(payload, obj);

        obj.put(TextDecoder.decode(""), channel.equals(TextDecoder.decode("")));
        obj.put(TextDecoder.decode(""), channel);

        obj.put(TextDecoder.decode(""), true);

        // In debug mode, events whose name starts with the prefix log only the raw payload; all
        // others log the fully merged object.
        if (SceneAdSdk.isDebug()) {
            final JSONObject json = new JSONObject();
            final String prefix = TextDecoder.decode("");
            if (eventName.startsWith(prefix)) {
                json.put(eventName, payload);
            } else {
                json.put(eventName, obj);
            }
            LogUtils.logd(LOG_TAG, JsonUtils.formatJson(json.toString()));
        }
        return obj;
    }

    /**
     * Adds position info first, then the source, strategy, creative and ECPM fields. Optional text
     * fields are added only when non-empty. The SDK version code and name are added together, and
     * only when the version name is non-empty.
     */
    private static void fillAdDetails(StatisticsAdBean bean, JSONObject obj) {
        fillPositionInfo(bean, obj);

        try {
            obj.put(TextDecoder.decode(""), bean.getSourceId());
            obj.put(TextDecoder.decode(""), bean.getPlacementId());
            obj.put(TextDecoder.decode(""), bean.getMediation());
            obj.put(TextDecoder.decode(""), bean.getMediationId());
            obj.put(TextDecoder.decode(""), bean.getStgId());

            obj.put(TextDecoder.decode(""), bean.getStgName());
            obj.put(TextDecoder.decode(""), bean.getCrowdId());
            obj.put(TextDecoder.decode(""), bean.getAdModule());
            obj.put(TextDecoder.decode(""), bean.getAdModuleName());
            obj.put(TextDecoder.decode(""), bean.getStgType());
            long stratifyBestWaiting = bean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                obj.put(TextDecoder.decode(""), stratifyBestWaiting);
            }
            if (!TextUtils.isEmpty(bean.getAderIds())) {
                obj.put(TextDecoder.decode(""), bean.getAderIds());
            }
            // 额外广告信息
            if (!TextUtils.isEmpty(bean.getAdAppName())) {
                obj.put(TextDecoder.decode(""), bean.getAdAppName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppPackageName())) {
                obj.put(TextDecoder.decode(""), bean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(bean.getAdAppDeveloperName())) {
                obj.put(TextDecoder.decode(""), bean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(bean.getAdReflectionAbnormalClassName())) {
                obj.put(TextDecoder.decode(""), bean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(bean.getAdvertiser())) {
                obj.put(TextDecoder.decode(""), bean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(bean.getAdTitle())) {
                obj.put(TextDecoder.decode(""), bean.getAdTitle());
            }
            if (!TextUtils.isEmpty(bean.getAdDesc())) {
                obj.put(TextDecoder.decode(""), bean.getAdDesc());
            }
            if (!TextUtils.isEmpty(bean.getAdIcon())) {
                obj.put(TextDecoder.decode(""), bean.getAdIcon());
            }
            if (!TextUtils.isEmpty(bean.getAdImage())) {
                obj.put(TextDecoder.decode(""), bean.getAdImage());
            }

            // 推广产品Ecpm
            if (bean.getPromotionPrdEcpm() != null) {
                obj.put(TextDecoder.decode(""), bean.getPromotionPrdEcpm());
            }

            // 广告模块信息
            obj.put(TextDecoder.decode(""), bean.getAdEcpm());
            obj.put(TextDecoder.decode(""), bean.getAdEcpmReveal());
            obj.put(TextDecoder.decode(""), bean.getAdType());
            String adStyleName = bean.getAdStyleName();
            if (!TextUtils.isEmpty(adStyleName)) {
                obj.put(TextDecoder.decode(""), adStyleName);
            }
            obj.put(TextDecoder.decode(""), bean.getAdStyle());
            obj.put(TextDecoder.decode(""), bean.getAdMode());
            obj.put(TextDecoder.decode(""), bean.getPriority());
            obj.put(TextDecoder.decode(""), bean.getWeight());

            // 会话ID
            obj.put(TextDecoder.decode(""), bean.getSessionId());

            // SDK信息
            if (!TextUtils.isEmpty(bean.getAdSdkVersionName())) {
                obj.put(TextDecoder.decode(""), bean.getAdSdkVersionCode());
                obj.put(TextDecoder.decode(""), bean.getAdSdkVersionName());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the position fields shared by most events. The virtual position pair uses vAdPosId
     * and its name when vAdPosId is non-empty, and otherwise repeats the real position ID and
     * name. IP and city are added only when the user service and its WeChat login result are both
     * present.
     */
    private static void fillPositionInfo(StatisticsAdBean bean, JSONObject obj) {
        try {
            obj.put(TextDecoder.decode(""), bean.getPositionId());

            obj.put(TextDecoder.decode(""), bean.getAdPosId());
            obj.put(TextDecoder.decode(""), bean.getAdPosDbId());
            String vAdPosId = bean.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                obj.put(TextDecoder.decode(""), bean.getAdPosId());
                obj.put(TextDecoder.decode(""), bean.getAdPosName());
            } else {
                obj.put(TextDecoder.decode(""), vAdPosId);
                obj.put(TextDecoder.decode(""), bean.getvAdPosName());
            }
            obj.put(TextDecoder.decode(""), bean.getAdPosName());
            obj.put(TextDecoder.decode(""), bean.getAdPositionType());
            obj.put(TextDecoder.decode(""), bean.getAdPositionTypeName());
            obj.put(TextDecoder.decode(""), bean.getShowLimit());
            obj.put(TextDecoder.decode(""), bean.getEcpmLimit());
            obj.put(TextDecoder.decode(""), AdConfigManager.getInstance().getProjectId());
            obj.put(TextDecoder.decode(""), SceneAdSdk.getParams().isSupportGroupPackages());
            obj.put(TextDecoder.decode(""), bean.getLoadMode());
            if (!TextUtils.isEmpty(bean.getCsjRequestId())) {
                obj.put(TextDecoder.decode(""), bean.getCsjRequestId());
            }

            // 网络相关
            IUserService service = ModuleService.getService(IUserService.class);
            if (service != null) {
                WxUserLoginResult wxUserInfo = service.getWxUserInfo();
                if (wxUserInfo != null) {
                    String currentIp = wxUserInfo.getCurrentIp();
                    String currentCity = wxUserInfo.getCurrentCity();
                    obj.put(TextDecoder.decode(""), currentIp);
                    obj.put(TextDecoder.decode(""), currentCity);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报广告请求结果
     *
     * @param bean         {@link StatisticsAdBean}
     * @param responseCode 响应code码
     */
    public static void reportAdRequestResult(StatisticsAdBean bean, int responseCode) {
        // Like reportAdFillResult, with the request timing fields and the response code added.
        if (bean == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            fillAdDetails(bean, obj);
            obj.put(TextDecoder.decode(""), bean.getStartRequestTime());
            obj.put(TextDecoder.decode(""), bean.getFinishRequestTime());
            obj.put(TextDecoder.decode(""), bean.getAdRequestTake());
            obj.put(TextDecoder.decode(""), responseCode);
            getInstance().recordEventUpload(TextDecoder.decode(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成会话id
     *
     * @return 会话id
     */
    public static String generateSessionId() {
        // Delegates to SceneUtil; this class keeps no session state of its own.
        return SceneUtil.newSessionId();
    }

    /**
     * 上报计时，并记录当前的 uptime
     *
     * @param timing 计时
     */
    public static void reportTimingWithUptime(TimingRecord timing) {
        // The payload holds start, duration, end and category. The uptime stored on the timing
        // object is set after the payload is built, so it is not part of this event, and the
        // argument is changed as a side effect.
        JSONObject obj = new JSONObject();
        try {
            obj.put(TextDecoder.decode(""), timing.getStartTime());
            obj.put(TextDecoder.decode(""), timing.getDuration());
            obj.put(TextDecoder.decode(""), timing.getEndTime());
            obj.put(TextDecoder.decode(""), timing.getCategory());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        timing.setUptime(SystemClock.uptimeMillis());
        getInstance().recordEvent(TextDecoder.decode(""), obj);
    }

    /**
     * 上报基本计时
     *
     * @param timing 计时
     */
    public static void reportTimingBasic(TimingRecord timing) {
        // Unlike reportTimingWithUptime, this payload includes the label but leaves out the end
        // time and does not touch the uptime.
        JSONObject obj = new JSONObject();
        try {
            obj.put(TextDecoder.decode(""), timing.getStartTime());
            obj.put(TextDecoder.decode(""), timing.getDuration());
            obj.put(TextDecoder.decode(""), timing.getCategory());
            obj.put(TextDecoder.decode(""), timing.getLabel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().recordEvent(TextDecoder.decode(""), obj);
    }

    /**
     * 上报自定义事件
     *
     * @param eventName 事件名
     * @param payload   上报内容
     */
    public static void reportEvent(String eventName, JSONObject payload) {
        // Custom events go through recordEvent, so they are stored but never forwarded to
        // third-party statistics, whatever their name.
        getInstance().recordEvent(eventName, payload);
    }


}
