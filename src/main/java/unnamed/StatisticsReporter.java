/*
 * Builds JSON payloads for analytics events and hands each to
 * StatisticsManager.getIns(context).doStatistics under a decoded event name. Every report stores a
 * version code and the device API level as strings; all but reportCodeAndMap read the version code
 * from StatisticsParams. Event-specific fields follow, with keys and fixed values taken from
 * TextDecoder. A JSONException while filling the object is printed and the partly filled object is
 * still sent, because doStatistics sits outside the try block.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.obraren.sceneadsdk.adcore.plugin.data.PluginListBean;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsReporter {


  /**
   * Each plugin URL is followed by a decoded separator, so the joined string also ends with one;
   * the list must not be null, since the for-each loop would throw before any report is built.
   */
  public static void reportPluginList(Context context, List<PluginListBean> list) {
    StringBuilder builder = new StringBuilder();
    for (PluginListBean pluginListBean : list) {
      builder.append(pluginListBean.getUrl()).append(TextDecoder.decode(""));
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(TextDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
      jsonObject.put(TextDecoder.decode(""), builder.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(TextDecoder.decode(""), jsonObject);
  }

  /**
   * Gives the Arrays.toString form, for example [a, b] for a two-item list, and an empty string
   * for null or empty input, so reportTwoLists needs no null checks of its own.
   */
  private static String joinStrings(List<String> strings) {
    if (strings != null && strings.size() > 0) {
      return Arrays.toString(strings.toArray(new String[0]));
    } else {
      return "";
    }
  }

  public static void reportCodeAndMap(Context context, int versionCode, Map<String, Boolean> map) {
    JSONObject jsonObject = new JSONObject();
    try {
      // Unlike the other reports, the version code here comes from the caller rather than
      // StatisticsParams.
      jsonObject.put(TextDecoder.decode(""), String.valueOf(versionCode));
      jsonObject.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      // The map is serialized and stored as text, so a map of x to true becomes the single string
      // value {"x":true} rather than a nested object.
      JSONObject object = new JSONObject(map);
      String objectString = object.toString();
      jsonObject.put(TextDecoder.decode(""), objectString);
      jsonObject.put(TextDecoder.decode(""), StatisticsParams.getStatusInfo());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(TextDecoder.decode(""), jsonObject);
  }

  public static void reportListAndFlag(Context context, List<String> list, boolean flag) {
    StringBuilder stringBuilder = new StringBuilder();
    for (String name : list) {
      // Names are joined the same way as plugin URLs above, each followed by a decoded separator.
      stringBuilder.append(name).append(TextDecoder.decode(""));
    }
    String fail = "";
    // fail is filled only when the flag is false and the list has at least one item; for example
    // flag false with list [a] sends the decoded failure marker, while flag true leaves fail
    // empty.
    if (!flag && list != null && list.size() > 0) {
      fail = TextDecoder.decode("");
    }

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(TextDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
      jsonObject.put(TextDecoder.decode(""), stringBuilder.toString());
      jsonObject.put(TextDecoder.decode(""), fail);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    StatisticsManager.getIns(context).doStatistics(TextDecoder.decode(""), jsonObject);
  }

  /**
   * value is stored as given; org.json's put removes the key when the value is null, so a null
   * value leaves that field out of the payload.
   */
  public static void reportSingleValue(Context context, String value) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(TextDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
      jsonObject.put(TextDecoder.decode(""), value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(TextDecoder.decode(""), jsonObject);
  }


  public static void reportTwoLists(Context context, List<String> type1, List<String> type2) {
    String string1 = joinStrings(type1);
    String string2 = joinStrings(type2);

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(TextDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      // Both joined lists share one field, each preceded by a decoded label; a null or empty list
      // adds nothing after its label, while [b] adds the text [b].
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode("") + string1 + TextDecoder.decode("") + string2);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    StatisticsManager.getIns(context).doStatistics(TextDecoder.decode(""), jsonObject);
  }


  /**
   * Sends the status info from StatisticsParams and the caller's text in separate fields;
   * reportStringEvent below follows the same four-field layout.
   */
  public static void reportStringWithDefault(Context context, String cleanLevelText) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(TextDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(TextDecoder.decode(""), StatisticsParams.getStatusInfo());

      jsonObject.put(TextDecoder.decode(""), cleanLevelText);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(TextDecoder.decode(""), jsonObject);
  }

  public static void reportStringEvent(Context context, String channelName) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(TextDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(TextDecoder.decode(""), StatisticsParams.getStatusInfo());
      jsonObject.put(TextDecoder.decode(""), channelName);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(TextDecoder.decode(""), jsonObject);
  }

  public static void reportPluginUrls(Context context, List<PluginListBean> list) {
    StringBuilder builder = new StringBuilder();

    for (PluginListBean pluginListBean : list) {
      // URLs are joined as in reportPluginList, but here the whole string goes into one field
      // behind a decoded prefix, with no fixed fields beside it.
      builder.append(pluginListBean.getUrl()).append(TextDecoder.decode(""));
    }

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(TextDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode("") + builder.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    StatisticsManager.getIns(context).doStatistics(TextDecoder.decode(""), jsonObject);
  }

  /**
   * This and the next two reports send only the common fields plus one, two or three fixed decoded
   * pairs respectively, differing only in those constants and the event name.
   */
  public static void reportBasicEvent(Context context) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(TextDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(TextDecoder.decode(""), jsonObject);

  }

  public static void reportBasicEventTwo(Context context) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(TextDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(TextDecoder.decode(""), jsonObject);

  }

  public static void reportExtendedEvent(Context context) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(TextDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(TextDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
      jsonObject.put(TextDecoder.decode(""), TextDecoder.decode(""));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(TextDecoder.decode(""), jsonObject);
  }
}
