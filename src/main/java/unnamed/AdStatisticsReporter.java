/*
 * Builds ad-flow and status statistics events as JSON and uploads them through a third-party
 * statistics client, with a separate SDK-event path through StatsSender. Each public report method
 * fixes an ad type and forwards to buildEvent, either directly or through buildEventWithDefaults.
 * buildEvent collects the location id, module name, type, timing, status, request entrance and
 * source, custom arguments, a city map and the stored show and click counts, then hands the object
 * to uploadEvent. uploadEvent maps the type to an event name, drops types that have no name,
 * flattens one nested object to the top level and uploads. The singleton keeps the application
 * context that the counts and the upload use.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.third_party.ThirdPartyFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//广告流程及状态统计
public class AdStatisticsReporter {

    //单例
    private static volatile AdStatisticsReporter INSTANCE;

    //appContext
    private Context appContext;

    //发送请求
    private StatsSender sender;

    private AdStatisticsReporter(Context context) {
        // Only the application context is kept, so the long-lived singleton does not hold on to an
        // Activity.
        this.appContext = context.getApplicationContext();
        sender = new StatsSender(context.getApplicationContext());
    }

    /**
     * The context matters only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static AdStatisticsReporter getInstance(Context context) {

        if (INSTANCE == null) {
            synchronized (AdStatisticsReporter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AdStatisticsReporter(context);
                }
            }
        }

        return INSTANCE;
    }

    /**
     * @param adLocationId 广告位ID
     * @param moduleName 模块名称
     * @param timing 时机
     * @param status 状态，大于0时才写入值
     * @param adType 类型，同时决定上报的事件
     * @param request 广告请求
     * @param customArgs 自定义参数
     * @param customCityArgs 附加参数，会补充城市信息
     */
    private void buildEvent(String adLocationId, String moduleName, String timing, int status, int adType,
                            SceneAdRequest request, Map<String, Object> customArgs, Map<String, Object> customCityArgs) {

        JSONObject jsonObject = new JSONObject();

        // A location id that is null or not a decimal integer, such as "abc", is reported as -1
        // instead of failing the event.
        int value = -1;
        try {
            value = Integer.parseInt(adLocationId);
        } catch (Exception e) {
        }

        // If any put throws, the remaining fields are skipped, but the partly filled object is
        // still uploaded below.
        try {
            jsonObject.put(TextDecoder.decode(""), value);
            jsonObject.put(TextDecoder.decode(""), moduleName);
            jsonObject.put(TextDecoder.decode(""), adType);
            jsonObject.put(TextDecoder.decode(""), timing);

            // A status of 0 or less is sent as an empty string, while a status of 7 is sent as
            // "7".
            String statusText = "";
            if (status > 0) {
                statusText = String.valueOf(status);
            }

            jsonObject.put(TextDecoder.decode(""), statusText);


            // Picks one of two decoded source values, depending on whether moduleName equals a
            // decoded module name.
            String sourceValue = TextDecoder.decode(TextUtils.equals(moduleName, TextDecoder.decode("")) ?
                "" : "");
            jsonObject.put(TextDecoder.decode(""), sourceValue);


            // Entrance and source are added only by report methods that pass a request; the
            // location-id variants pass null.
            if (request != null) {
                jsonObject.put(TextDecoder.decode(""), request.getActivityEntrance());
                jsonObject.put(TextDecoder.decode(""), request.getActivitySource());
            }

            // Custom entries are copied after the fixed fields, so a custom key equal to one of
            // them overwrites that value.
            if (customArgs != null) {
                Iterator<Map.Entry<String, Object>> iterator = customArgs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    jsonObject.put(next.getKey(), next.getValue());
                }
            }

            // When the caller supplies a city map, the city entry is written into the caller's own
            // map and stays there after the call.
            Map<String, Object> cityMap = customCityArgs;
            if(cityMap == null) {
                cityMap = new HashMap<>();
            }
            cityMap.put(TextDecoder.decode(""), ModuleService.getService(ISdkConfigService.class).getCity());
            // The city map becomes a nested JSON object; uploadEvent flattens the nested object it
            // finds under its decoded key into the top level.
            JSONObject cityObject = new JSONObject(cityMap);
            jsonObject.put(TextDecoder.decode(""), cityObject);
          
            ISdkConfigService configService = ModuleService.getService(ISdkConfigService.class);
            //广告展示计数
            int adShowTime = configService
                    .getAdShowTimes(appContext);
            // Show and click counts are sent only when positive, so a count of zero leaves its key
            // out entirely.
            if (adShowTime > 0) {
                jsonObject.put(TextDecoder.decode(""), adShowTime);
            }
            //广告点击计数
            int adClickTime = configService.getAdClickTimes(appContext);
            if (adClickTime > 0) {
                jsonObject.put(TextDecoder.decode(""), adClickTime);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //上传
        uploadEvent(jsonObject, adType);
    }

    /**
     * Passes null for the city arguments, so buildEvent starts a fresh map that holds only the
     * city.
     */
    private void buildEventWithDefaults(String adLocationId, String moduleName, String timing, int status, int adType,
                            SceneAdRequest request, Map<String, Object> customArgs) {
        buildEvent(adLocationId, moduleName, timing, status, adType, request, customArgs, null);
    }

    /**
     * 上传统计平台
     * @param jsonObject json
     * @param type 类型，0、1、3、4、5 各对应一个事件，其他类型不上报
     */
    private void uploadEvent(@NonNull JSONObject jsonObject, int type) {
        // A type without a case keeps the empty name and returns at the check below, so nothing is
        // uploaded for it.
        String event = "";
        switch (type) {
            case 0:
                event = TextDecoder.decode("");
                break;
            case 1:
                event = TextDecoder.decode("");
                break;
            case 3:
                event = TextDecoder.decode("");
                break;
            case 4:
                event = TextDecoder.decode("");
                break;
            case 5:
                event = TextDecoder.decode("");
                break;
        }

        if (TextUtils.isEmpty(event)) {
            return;
        }

        // 把嵌套对象的字段展开到顶层
        JSONObject nestedObject = jsonObject.optJSONObject(TextDecoder.decode(""));
        // The nested object is removed before its keys are copied, and a copied key overwrites any
        // top-level key with the same name.
        if (nestedObject != null) {
            jsonObject.remove(TextDecoder.decode(""));
            try {
                Iterator<String> iterator = nestedObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = nestedObject.opt(key);
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The event goes to the statistics client returned by the factory, together with the
        // application context.
        ThirdPartyFactory.getStatistics().execUpload(appContext, event, jsonObject);
    }



    /**
     * 事件上报（类型3）
     * @param adLocationId 广告位ID
     * @param pageName 页面名称
     * @param timing 时机
     * @param status 状态
     * @param customArgs 自定义参数
     */
    public void reportEventC(String adLocationId, String pageName,
        String timing, int status, Map<String, Object> customArgs) {
        // Location-id variants pass no request, so entrance and source are absent from the event.
        buildEventWithDefaults(adLocationId, pageName, timing, status,  3, null, customArgs);
    }

    /**
     * 广告事件上报（类型1）
     * @param request 广告请求
     * @param pageName 页面名称
     * @param timing 时机
     * @param status 状态
     * @param customArgs 自定义参数
     */
    public void reportAdEvent(SceneAdRequest request, String pageName,
        String timing, int status, Map<String, Object> customArgs) {
        // The request must not be null; its id then goes through the same integer parsing as a
        // string id.
        buildEventWithDefaults(request.getSceneAdIdInt(), pageName, timing, status, 1, request, customArgs);
    }
  
    /**
     * 广告事件上报（类型1）
     * @param request 广告请求
     * @param pageName 页面名称
     * @param timing 时机
     * @param status 状态
     * @param customArgs 自定义参数
     * @param customCityArgs 附加参数
     */
    public void reportAdEventExtra(SceneAdRequest request, String pageName,
                                          String timing, int status, Map<String, Object> customArgs, Map<String, Object> customCityArgs) {
        // Same as reportAdEvent, but it passes the extra map, which also receives the city entry.
        buildEvent(request.getSceneAdIdInt(), pageName, timing, status, 1, request, customArgs, customCityArgs);
    }
  
  
    /**
     * 事件上报（类型4）
     * @param adLocationId 广告位ID
     * @param pageName 页面名称
     * @param timing 时机
     * @param status 状态
     * @param customArgs 自定义参数
     */
    public void reportEventD(String adLocationId, String pageName,
                             String timing, int status, Map<String, Object> customArgs) {
        buildEventWithDefaults(adLocationId, pageName, timing, status,  4, null, customArgs);
    }
  
    /**
     * 通过发送器上报SDK事件
     */
    public void reportSdkEvent(int adType, String adSdkId, String sdkAdPosition, String whatTime, String result) {
        // Bypasses the JSON path: the sender reports the raw fields, and the callbacks only log
        // success or the error message.
        sender.send(adType, adSdkId, sdkAdPosition, whatTime, result,
                response -> LogUtils.logd(null, TextDecoder.decode("")),
                error -> LogUtils.loge(null, TextDecoder.decode("") + error.getMessage()));
    }

    /**
     * 广告事件上报（类型5）
     * @param adLocationId 广告位ID
     * @param timing 时机
     * @param status 状态
     * @param customArgs 自定义参数
     */
    public void reportEventE(String adLocationId, String timing,
                             int status, Map<String, Object> customArgs) {
        // Uses a fixed decoded module name instead of a page name from the caller.
        buildEventWithDefaults(adLocationId, TextDecoder.decode(""), timing, status, 5, null, customArgs);
    }


    /**
     * 事件上报（类型2）
     *
     * @param adLocationId 广告位ID
     * @param pageName     页面名称
     * @param timing       时机
     * @param status       状态
     * @param customArgs   自定义参数
     */
    public void reportEventB(String adLocationId, String pageName,
                             String timing, int status, Map<String, Object> customArgs) {
        buildEventWithDefaults(adLocationId, pageName, timing, status, 2, null, customArgs);
    }
  
    /**
     * 广告事件上报（类型0）
     * @param request 广告请求
     * @param pageName 页面名称
     * @param timing 时机
     * @param status 状态
     * @param customArgs 自定义参数
     */
    public void reportAdEventZero(SceneAdRequest request, String pageName,
                             String timing, int status, Map<String, Object> customArgs) {
        // Type 0 variants mirror the type 1 variants and differ only in the event name chosen in
        // uploadEvent.
        buildEventWithDefaults(request.getSceneAdIdInt(), pageName, timing, status, 0, request, customArgs);
    }
  
  
    /**
     * 广告事件上报（类型0）
     * @param request 广告请求
     * @param pageName 页面名称
     * @param timing 时机
     * @param status 状态
     * @param customArgs 自定义参数
     * @param customCityArgs 附加参数
     */
    public void reportAdEventZeroExtra(SceneAdRequest request, String pageName,
                                  String timing, int status, Map<String, Object> customArgs, Map<String, Object> customCityArgs) {
        buildEvent(request.getSceneAdIdInt(), pageName, timing, status, 0, request, customArgs, customCityArgs);
    }
  }
