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


  public static void reportPluginList(Context context, List<PluginListBean> list) {
    StringBuilder builder = new StringBuilder();
    for (PluginListBean pluginListBean : list) {
      builder.append(pluginListBean.getUrl()).append(StringDecoder.decode(""));
    }
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
      jsonObject.put(StringDecoder.decode(""), builder.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
  }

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
      jsonObject.put(StringDecoder.decode(""), String.valueOf(versionCode));
      jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      JSONObject object = new JSONObject(map);
      String objectString = object.toString();
      jsonObject.put(StringDecoder.decode(""), objectString);
      jsonObject.put(StringDecoder.decode(""), StatisticsParams.getStatusInfo());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
  }

  public static void reportListAndFlag(Context context, List<String> list, boolean flag) {
    StringBuilder stringBuilder = new StringBuilder();
    for (String name : list) {
      stringBuilder.append(name).append(StringDecoder.decode(""));
    }
    String fail = "";
    if (!flag && list != null && list.size() > 0) {
      fail = StringDecoder.decode("");
    }

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
      jsonObject.put(StringDecoder.decode(""), stringBuilder.toString());
      jsonObject.put(StringDecoder.decode(""), fail);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
  }

  public static void reportSingleValue(Context context, String value) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
      jsonObject.put(StringDecoder.decode(""), value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
  }


  public static void reportTwoLists(Context context, List<String> type1, List<String> type2) {
    String string1 = joinStrings(type1);
    String string2 = joinStrings(type2);

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode("") + string1 + StringDecoder.decode("") + string2);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
  }


  public static void reportStringWithDefault(Context context, String cleanLevelText) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(StringDecoder.decode(""), StatisticsParams.getStatusInfo());

      jsonObject.put(StringDecoder.decode(""), cleanLevelText);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
  }

  public static void reportStringEvent(Context context, String channelName) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(StringDecoder.decode(""), StatisticsParams.getStatusInfo());
      jsonObject.put(StringDecoder.decode(""), channelName);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
  }

  public static void reportPluginUrls(Context context, List<PluginListBean> list) {
    StringBuilder builder = new StringBuilder();

    for (PluginListBean pluginListBean : list) {
      builder.append(pluginListBean.getUrl()).append(StringDecoder.decode(""));
    }

    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode("") + builder.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
  }

  public static void reportBasicEvent(Context context) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);

  }

  public static void reportBasicEventTwo(Context context) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);

  }

  public static void reportExtendedEvent(Context context) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""), String.valueOf(StatisticsParams.getVersionCode()));
      jsonObject.put(StringDecoder.decode(""), String.valueOf(Build.VERSION.SDK_INT));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
      jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsManager.getIns(context).doStatistics(StringDecoder.decode(""), jsonObject);
  }
}
