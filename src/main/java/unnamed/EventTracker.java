/*
 * Collects analytics events and user-profile updates, adds cached device and app properties and
 * persisted super properties to track events, and hands them to EventSender. It is a singleton
 * built on the first getInstance call. When AttributionSwitch reports tracking suspended,
 * construction skips the device data and dispatchEvent queues events instead of sending them.
 * onInitFinished(false) then builds that data and replays the queue in order. Super properties
 * live in propertyStore, and every read or write of it synchronizes on that object. profileStore
 * supplies a saved date string that each track event is compared against.
 */
package unnamed;

import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.IModuleSceneAdService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.sensorsdata.EventType;
import com.obraren.sceneadsdk.sensorsdata.StatisticsDataAUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    /**
     * Tag for the LogUtils error output in buildCommonProperties.
     */
    private static final String logTag = TextDecoder.decode("");
    /**
     * Stays null until the constructor or onInitFinished reads the Android ID, and an empty value
     * is left out of the common properties.
     */
    private String deviceId = null;
    private final JsonPreferenceStore propertyStore;
    private final PrefStore profileStore;
    private SimpleDateFormat dateFormat;
    /**
     * Unmodifiable device and app properties. The field stays null if tracking was suspended at
     * construction, until onInitFinished builds it.
     */
    private Map<String, Object> commonProperties;
    /**
     * Events deferred while tracking is suspended. The list is created on first use and cleared
     * after replay.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * 初始化完成前暂存的事件
     */
    public class PendingEvent {
        public EventType type;
        public String eventName;
        public JSONObject properties;

        public PendingEvent(EventType type, String eventName, JSONObject properties) {
            this.type = type;
            this.eventName = eventName;
            this.properties = properties;
        }
    }

    /**
     * Creates the queue lazily, so no list exists unless an event is deferred; events keep their
     * arrival order.
     */
    private void addPendingEvent(EventType eventType, String eventName, JSONObject properties) {
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }
        pendingEvents.add(new PendingEvent(eventType, eventName, properties));
    }

    /**
     * The JVM initialises SingletonHolder once, on the first getInstance call, so exactly one
     * EventTracker is built.
     */
    public static class SingletonHolder {
        private static final EventTracker instance = new EventTracker();

        private SingletonHolder() {
        }

        public static EventTracker getInstance() {
            return instance;
        }
    }

    /**
     * 获取单例
     */
    public static EventTracker getInstance() {
        return SingletonHolder.getInstance();
    }


    /**
     * 判断是否为同一天
     *
     * @param createTime 时间戳
     */
    private boolean isSameDate(long createTime) {
        String lastSavedDate = profileStore.load();
        if (TextUtils.isEmpty(lastSavedDate)) {
            return true;
        }

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(TextDecoder.decode(""), Locale.getDefault());
        }
        return lastSavedDate.equals(dateFormat.format(createTime));
    }

    /**
     * Gathers SDK version, OS release, manufacturer, model, app version name, screen size and
     * device id into an unmodifiable map. Each step that can throw is wrapped on its own, so one
     * failure leaves the other keys in place.
     */
    private Map<String, Object> buildCommonProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put(TextDecoder.decode(""), TextDecoder.decode(""));
        // If the ad service lookup or a version call throws, the remaining SDK version keys are
        // skipped without logging.
        try {
            IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
            properties.put(TextDecoder.decode(""), adService.getSDKVersionName());
            properties.put(TextDecoder.decode(""), adService.getSDKVersionCode());
        } catch (Exception ignore) {
        }

        // Falls back to a fixed string when RELEASE is null, so the key always has a value.
        properties.put(TextDecoder.decode(""), Build.VERSION.RELEASE == null ? TextDecoder.decode("") : Build.VERSION.RELEASE);
        properties.put(TextDecoder.decode(""), StatisticsDataAUtils.getManufacturer());
        // A null or empty model gets a fixed placeholder, and any other model is trimmed.
        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            properties.put(TextDecoder.decode(""), TextDecoder.decode(""));
        } else {
            properties.put(TextDecoder.decode(""), model.trim());
        }

        try {
            String display = SceneAdSdk.getApplication().getPackageManager().getPackageInfo(SceneAdSdk.getApplication().getPackageName(), 0).versionName;
            properties.put(TextDecoder.decode(""), display);
        } catch (Exception e) {
            LogUtils.loge(logTag, TextDecoder.decode(""));
            LogUtils.loge(logTag, e);
        }

        // 获取当前屏幕和屏幕尺寸
        DisplayMetrics metrics = SceneAdSdk.getApplication().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        try {
            WindowManager wm = (WindowManager) SceneAdSdk.getApplication().getSystemService(TextDecoder.decode(""));
            Display display = wm.getDefaultDisplay();
            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }
            properties.put(TextDecoder.decode(""), StatisticsDataAUtils.getNaturalWidth(rotation, screenWidth, screenHeight));
            properties.put(TextDecoder.decode(""), StatisticsDataAUtils.getNaturalHeight(rotation, screenWidth, screenHeight));
        } catch (Exception ex) {
            properties.put(TextDecoder.decode(""), screenWidth);
            properties.put(TextDecoder.decode(""), screenHeight);
        }

        // The device id key appears only when an id was read and is non-empty.
        if (!TextUtils.isEmpty(deviceId)) {
            properties.put(TextDecoder.decode(""), deviceId);
        }
        //初始化不可变的Map
        return Collections.unmodifiableMap(properties);
    }

    /**
     * Reads device data only when tracking is not suspended. buildCommonProperties does not use
     * the two stores, so creating them afterwards is enough.
     */
    private EventTracker() {
        if (!AttributionSwitch.getInstance().isTrackingSuspended()) {
            deviceId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
            commonProperties = buildCommonProperties();
        }
        propertyStore = new JsonPreferenceStore();
        profileStore = new PrefStore();
    }


    /**
     * While tracking is suspended, every event type is queued unchanged and nothing is sent.
     */
    private void dispatchEvent(EventType eventType, String eventName, JSONObject originProperties) {
        if (AttributionSwitch.getInstance().isTrackingSuspended()) {
            //保存未发送的事件
            addPendingEvent(eventType, eventName, originProperties);
            return;
        }
        try {
            if (eventType.isTrack()) {
                // Properties are layered in this order: common properties, then stored super
                // properties, then the call's own properties. The merge helper decides which value
                // wins when two layers share a key.
                JSONObject jsonObject = new JSONObject(commonProperties);
                // 和默认属性合并
                synchronized (propertyStore) {
                    JSONObject props = propertyStore.loadJson();
                    StatisticsDataAUtils.mergeJSONObject(props, jsonObject);
                }
                // 和参数中的数据合并
                StatisticsDataAUtils.mergeJSONObject(originProperties, jsonObject);
                String channel = ChannelResolver.getChannel(SceneAdSdk.getApplication());
                jsonObject.put(TextDecoder.decode(""), channel.equals(TextDecoder.decode("")));
                jsonObject.put(TextDecoder.decode(""), channel);
                long createTime = System.currentTimeMillis();
                // Date flag for this event from isSameDate, which is true when nothing has been
                // saved yet.
                jsonObject.put(TextDecoder.decode(""), isSameDate(createTime));
                // When the merged object has this key and the common map has it too, the common
                // value overwrites whatever the caller or the super properties supplied.
                if (jsonObject.has(TextDecoder.decode("")) && commonProperties.containsKey(TextDecoder.decode(""))) {
                    jsonObject.put(TextDecoder.decode(""), commonProperties.get(TextDecoder.decode("")));
                }
                EventSender.getInstance().track(eventName, jsonObject);
            } else if (eventType.isProfile()) {
                JSONObject jsonObject = new JSONObject();
                StatisticsDataAUtils.mergeJSONObject(originProperties, jsonObject);
                if (eventType == EventType.PROFILE_SET) {
                    EventSender.getInstance().profileSet(jsonObject);
                } else if (eventType == EventType.PROFILE_SET_ONCE) {
                    EventSender.getInstance().profileSetOnce(jsonObject);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置永久的公共属性
     */
    public void mergeSuperProperties(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        synchronized (propertyStore) {
            JSONObject originProperties = propertyStore.loadJson();
            StatisticsDataAUtils.mergeSuperJSONObject(jsonObject, originProperties);
            propertyStore.saveJson(originProperties);
        }
    }

    /**
     * 清除公共属性
     */
    public void clearSuperProperties(){
        synchronized (propertyStore){
            propertyStore.saveJson(new JSONObject());
        }
    }

    /**
     * Only a false flag does anything. Common properties are rebuilt before the replay because
     * dispatchEvent reads them for track events, and the queue is cleared after every deferred
     * event has been dispatched.
     */
    public void onInitFinished(boolean sensorsDataClose){
        if (!sensorsDataClose){
            deviceId = Machine.getDeviceAndroidId(SceneAdSdk.getApplication());
            commonProperties = buildCommonProperties();

            if (pendingEvents != null){
                for (PendingEvent event : pendingEvents) {
                    dispatchEvent(event.type, event.eventName, event.properties);
                }
                pendingEvents.clear();
            }
        }
    }

    /**
     * 获取所有的公共属性
     */
    public JSONObject getSuperProperties(){
        synchronized (propertyStore){
            return propertyStore.loadJson();
        }
    }

    /**
     * 记录用户属性
     */
    public void profileSet(JSONObject jsonObject) {
        dispatchEvent(EventType.PROFILE_SET, null, jsonObject);
    }

    /**
     * 记录用户属性
     */
    public void profileSetOnce(JSONObject jsonObject) {
        dispatchEvent(EventType.PROFILE_SET_ONCE, null, jsonObject);
    }

    /**
     * 记录事件
     *
     * @param eventName 事件名称
     */
    public void track(String eventName){
        dispatchEvent(EventType.TRACK, eventName, new JSONObject());
    }

    /**
     * 记录带属性的事件
     *
     * @param eventName 事件名称
     * @param jsonObject 属性
     */
    public void trackWithProperties(String eventName, JSONObject jsonObject){
        dispatchEvent(EventType.TRACK, eventName, jsonObject);
    }



    /**
     * 清除单个公共属性
     */
    public void removeSuperProperty(String key){
        synchronized (propertyStore){
            JSONObject jsonObject = propertyStore.loadJson();
            jsonObject.remove(key);
            propertyStore.saveJson(jsonObject);
        }
    }




}
