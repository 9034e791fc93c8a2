/*
 * Sets up the analytics SDK and routes the app's tracking calls through it. init builds the SDK
 * against a test or release server, sends profile-once and super properties, installs a track
 * callback and an event listener that schedule delayed flushes, and turns on auto-tracking. Data
 * collection starts disabled unless debug mode is on, in which case initialize runs at once to
 * identify the user and enable collection. initialize also fetches a remote config, converts it
 * with sanitizeProperties into super properties, and two seconds later reports every problem that
 * sanitizing has recorded in the static errors list.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.obraren.tool.network.response.IResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorsDataHelper {

  private static final String onceFlagKey = TextDecoder.decode("");
  private static final String sourceKey = TextDecoder.decode("");

  private static final String logTag = SensorsDataHelper.class.getSimpleName();

  /**
   * Shared by every sanitize call and only appended to in this class; each entry pairs the
   * offending key with a detail message, and reportPendingErrors sends one event per entry.
   */
  private static List<ReportItem> errors = new ArrayList<>();
  /**
   * Case-insensitive and applied with matches(), so the whole key must fit the pattern, not just a
   * prefix.
   */
  private static final Pattern validNamePattern = Pattern.compile(TextDecoder.decode(""), Pattern.CASE_INSENSITIVE);

  public static void registerSuperPropertyString(String statReferrer) {
    try {
      JSONObject superProperties = new JSONObject();
      superProperties.put(TextDecoder.decode(""), statReferrer);

      SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Same conversion as sanitizeProperties, so any rejected keys and values are appended to errors
   * as well.
   */
  public static JSONObject toJsonObject(com.alibaba.fastjson.JSONObject params) {
    return sanitizeProperties(params);
  }

  /**
   * Returns the live list, not a copy, and as a raw type, so callers cast it the way
   * reportPendingErrors does.
   */
  public static List getErrors() {
    return errors;
  }

  private static boolean isValidKey(String key) {
    // 校验 key 是否合法
    if (key == null || key.length() < 1) {
      errors.add(new ReportItem(TextDecoder.decode(""), TextDecoder.decode("")));
      return false;
    }

    if (!validNamePattern.matcher(key).matches()) {
      errors.add(new ReportItem(key, TextDecoder.decode("") + key + TextDecoder.decode("")));
      return false;
    }

    return true;
  }

  /**
   * Relies on the SDK instance that init creates; it identifies the user, lifts the collection
   * block that init sets outside debug mode, then starts error reporting.
   */
  public static void initialize(Context context) {
    //初始化
    SensorsDataAPI.sharedInstance().identify(IdentityProvider.getIdentity(context)); //使用 distinctId 标识用户
    SensorsDataAPI.sharedInstance().enableDataCollect();
    reportPendingErrors(context);
  }

  /**
   * Any exception is printed and swallowed, so init continues with the rest of its setup.
   */
  private static void enableAutoTrackEvents() {
    try {
      //开启 AutoTrack
      List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
      //$AppStart
      eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
      //$AppEnd
      eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
      //$AppViewScreen
      eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
      SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
      //开启 AutoTrack Fragment 页面浏览
      SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Copies a fastjson object into an org.json object key by key, skipping bad keys and values
   * rather than failing; a null input yields an empty object.
   */
  private static JSONObject sanitizeProperties(com.alibaba.fastjson.JSONObject properties) {
    JSONObject results = new JSONObject();

    if (properties == null) {
      return results;
    }

    for (String key : properties.keySet()) {
      if (!isValidKey(key)) {
        continue;
      }

      try {
        Object value = properties.get(key);

        // Only strings, numbers, org.json arrays, booleans and dates pass; a null value fails
        // every test, its toString call then throws, and the catch below records it instead.
        if (!(value instanceof CharSequence)
            && !(value instanceof Number)
            && !(value instanceof JSONArray)
            && !(value instanceof Boolean)
            && !(value instanceof Date)) {
          errors.add(new ReportItem(key, TextDecoder.decode("") + key + TextDecoder.decode("") + value.toString() + TextDecoder.decode("")));
          continue;
        }

        // One specific key gets a 16382-character limit, and all other keys get 8191.
        if (TextDecoder.decode("").equals(key)) {
          if (value instanceof String) {
            String prop = (String) value;
            // E.g. a 20000-character value keeps its first 16382 characters plus a suffix, and the
            // recorded detail still quotes the full original because value is reassigned only
            // after the record is made.
            if (prop.length() > 16382) {
              String truncated = prop.substring(0, 16382) + TextDecoder.decode("");
              // Writes the shortened string back into the caller's object too, so the input
              // changes as well as the result.
              properties.put(key, truncated);
              errors.add(new ReportItem(key, TextDecoder.decode("") + key + TextDecoder.decode("") + value.toString() + TextDecoder.decode("")));
              value = truncated;
            }
          }
        } else {
          if (value instanceof String) {
            String prop = (String) value;
            // E.g. a 9000-character value becomes its first 8191 characters plus a suffix, and is
            // logged and recorded before being stored.
            if (prop.length() > 8191) {
              String truncated = prop.substring(0, 8191) + TextDecoder.decode("");
              properties.put(key, truncated);
              SwitchableLogger.log(TextDecoder.decode("") + key + TextDecoder.decode("") + value.toString() + TextDecoder.decode(""));
              errors.add(new ReportItem(key, TextDecoder.decode("") + key + TextDecoder.decode("") + value.toString() + TextDecoder.decode("")));
              value = truncated;
            }
          }
        }

        results.put(key, value);
      } catch (Exception e) {
        // Any other failure while reading or storing an entry drops just that key and records it.
        errors.add(new ReportItem(key, TextDecoder.decode("") + key + TextDecoder.decode("")));
      }
    }

    return results;
  }

  public static void init(Application application, boolean isDebugMode, boolean enableLog) {
    //初始化
    SAConfigOptions saConfigOptions = new SAConfigOptions(NetworkFlags.isTargetNetwork() ? AppSettings.getInstance().getToolConfigService().getTestBaseUrl() : AppSettings.getInstance().getToolConfigService().getReleaseBaseUrl());
    saConfigOptions.enableHeatMap(true);
    saConfigOptions.enableLog(enableLog);
    // Outside debug mode nothing is collected until initialize runs and enables collection.
    if (!isDebugMode) {
      saConfigOptions.disableDataCollect();
    }
    SensorsDataAPI.sharedInstance(application, saConfigOptions);
    if (isDebugMode) {
      SensorsDataHelper.initialize(application);
    }

    String channelCode = ApkChannelReader.getChannel(application);

    // An exception anywhere here skips the remaining puts and the registration, and is silently
    // dropped.
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getAppKey());
      jsonObject.put(TextDecoder.decode(""), channelCode);
      jsonObject.put(TextDecoder.decode(""), AppUtils.getAppName());
      // The flag defaults to true, so the one-time profile is sent only on a run with no stored
      // flag; false is stored right after.
      if (KeyValueStore.getBoolean(onceFlagKey, true)) {
        SensorsDataAPI.sharedInstance().profileSetOnce(jsonObject);
        KeyValueStore.putBoolean(onceFlagKey, false);
      }

      JSONObject props = new JSONObject();
      props.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getAppKey());
      props.put(TextDecoder.decode(""), channelCode);
      boolean fromCpc = !TextUtils.isEmpty(ReportParams.getCachedValue());
      props.put(TextDecoder.decode(""), fromCpc);
      props.put(TextDecoder.decode(""), AppSettings.getInstance().getToolConfigService().getPrdId());
      props.put(TextDecoder.decode(""), SettingsCache.getText());
      props.put(TextDecoder.decode(""), String.valueOf(AppUtils.getAppVersionCode()));
      props.put(TextDecoder.decode(""), channelCode);
      props.put(TextDecoder.decode(""), AppUtils.getAppVersionCode());
      props.put(TextDecoder.decode(""), 306);
      SensorsDataAPI.sharedInstance().registerSuperProperties(props);
    } catch (Exception e) {
    }

    SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
      @Override
      public boolean onTrackEvent(String eventName, JSONObject properties) {

        if (eventName.equals(TextDecoder.decode("")) || eventName.equals(TextDecoder.decode(""))) {

          // The stored day defaults to 0, which never equals a day of year (1 to 366), so the
          // first matching event refreshes stats, schedules a flush 300 ms later and stores
          // today's number; further matching events that day do nothing. Only the day-of-year
          // number is compared, not the year.
          int nowDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
          if (nowDay != KeyValueStore.getInt(TextDecoder.decode(""), 0)) {
            AppStatsManager.getInstance(application).refresh();
            AppThreadUtils.postBackgroundDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300L);
            KeyValueStore.putInt(TextDecoder.decode(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
          }

        }

        // The callback never filters: it returns true for every event and only adds side effects.
        return true;
      }
    });

    SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
      @Override
      public void trackEvent(JSONObject event) {
        try {
          // getString throws when the field is absent; that is caught and printed, so such events
          // get no extra flush.
          if (event.getString(TextDecoder.decode("")).equals(TextDecoder.decode(""))) {
            AppThreadUtils.postBackgroundDelayed(() -> SensorsDataAPI.sharedInstance().flush(),1000L);
          }
        } catch (JSONException jsonException) {
          jsonException.printStackTrace();
        }
      }

      // These hooks are required by the listener interface and do nothing here.
      @Override
      public void identify() {

      }

      @Override
      public void login() {

      }

      @Override
      public void logout() {

      }

      @Override
      public void resetAnonymousId() {

      }
    });

    SensorsDataAPI.sharedInstance().enableLog(enableLog);

    enableAutoTrackEvents();

    trackInstallEvent();

    SensorsDataAPI.sharedInstance()
            .enableReactNativeAutoTrack();
    SensorsDataAPI.sharedInstance().enableHeatMap();


  }

  /**
   * Without a context there is no config fetch, and pending errors are not reported.
   */
  private static void reportPendingErrors(Context context) {
    if (context == null) {
      return;
    }

    final Context appContext = context.getApplicationContext();
    AppStatsManager.getInstance(appContext).fetchConfig(new IResponse<com.alibaba.fastjson.JSONObject>() {
      @Override
      public void onSuccess(com.alibaba.fastjson.JSONObject contentJson) {
        // Sanitizing the config may itself append to errors, and those entries are included
        // because the report runs afterwards.
        JSONObject properties = toJsonObject(contentJson);

        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);

        AppThreadUtils.postBackgroundDelayed(() -> {
          try {
            JSONObject errJson = new JSONObject();
            // One errJson object is reused, with its two fields overwritten for each item, and one
            // event is tracked per recorded error.
            for (ReportItem item : (List<ReportItem>) getErrors()) {
              errJson.put(TextDecoder.decode(""), item.getKey());
              errJson.put(TextDecoder.decode(""), item.getDetail());

              trackEvent2(TextDecoder.decode(""), errJson);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
            , 2000L);
      }

      @Override
      public void onFailure(String code, String msg) {
        // On failure only the code and message are logged; the recorded errors are not sent.
        SwitchableLogger.log(TextDecoder.decode("") + code + TextDecoder.decode("") + msg);
      }
    });
  }

  public static void registerBoolProperty(boolean fromCpc) {
    try {
      JSONObject superProperties = new JSONObject();
      superProperties.put(TextDecoder.decode(""), fromCpc);
      SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public static void showWebView(WebView wv){
    if (wv != null){
      SensorsDataAPI.sharedInstance().showUpX5WebView(wv,true);
    }
  }

  /**
   * A JSON failure is printed, and the event is still tracked with whatever fields were set.
   */
  public static void trackSimpleEvent(String name, String target) {

    JSONObject jsonObject = new JSONObject();

    try {
      jsonObject.put(TextDecoder.decode(""), name);
      jsonObject.put(TextDecoder.decode(""), target);
      jsonObject.put(TextDecoder.decode(""), "");

    } catch (JSONException e) {
      e.printStackTrace();
    }

    trackEvent2(TextDecoder.decode(""), jsonObject);
  }

  /**
   * msg is added only when non-empty; the platform SDK level is sent as a string.
   */
  public static void trackSdkEvent(String sdk, String msg) {
    JSONObject properties = new JSONObject();
    try {
      properties.put(TextDecoder.decode(""), sdk);

      if (!StringUtils.isEmpty(msg)) {
        properties.put(TextDecoder.decode(""), msg);
      }
      properties.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));

      SensorsDataAPI.sharedInstance().track(TextDecoder.decode(""), properties);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Empty or null names are dropped; null properties become an empty object, so the SDK always
   * receives one.
   */
  public static void trackEvent2(String target, JSONObject properties) {
    if (TextUtils.isEmpty(target)) {
      return;
    }

    if (properties == null) {
      properties = new JSONObject();
    }

    SensorsDataAPI.sharedInstance().track(target, properties);

  }

  private static void trackInstallEvent() {
    SensorsDataAPI.sharedInstance().trackInstallation(TextDecoder.decode(""));
  }

  /**
   * Builds the same three fields as trackSdkEvent.
   */
  public static void trackDeviceEvent(String sdk, String msg) {
    JSONObject properties = new JSONObject();
    try {
      properties.put(TextDecoder.decode(""), sdk);

      if (!StringUtils.isEmpty(msg)) {
        properties.put(TextDecoder.decode(""), msg);
      }
      properties.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));

      SensorsDataAPI.sharedInstance().track(TextDecoder.decode(""), properties);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Mutable key and detail pair recorded for each rejected property.
   */
  public static class ReportItem {

    private String key;
    private String detail;

    public ReportItem(String key, String detail) {
      this.key = key;
      this.detail = detail;
    }

    public String getDetail() {
      return detail;
    }

    public String getKey() {
      return key;
    }

    public void setDetail(String detail) {
      this.detail = detail;
    }

    public void setKey(String key) {
      this.key = key;
    }
  }


}
