package unnamed;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.lorvaria.base.CommonApp;
import com.umeng.analytics.MobclickAgent;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 广告统计上报接口
 *
 */
public class AdEventReporter{
    private static final String logTag = TextDecoder.decode("");
    private static final boolean debug = DebugFlags.isDebug();


    private static String lastCategory;
    private static String lastAction;
    private static String lastLabel;

    /**
     * 点击统计
     */
    public static void reportAdClick(String adId, String channelApp,String remark,String channel){
        Map arg=new HashMap();
        arg.put(TextDecoder.decode(""),channelApp);
        arg.put(TextDecoder.decode(""),channel);

        StatisticsManager.getIns(AppContext.getContext()).doAdClickStatistics(new SceneAdRequest(adId), remark, channelApp, 1, arg);
    }

    /**
     * 展示统计
     */
    public static void reportAdShow(int displayType,String adId, String channelApp,String remark){
        StatisticsManager.getIns(AppContext.getContext()).doAdShowStatistics(new SceneAdRequest(adId), remark, channelApp, displayType, null);
    }

    /**
     * 统计
     */
    public static void reportStatistics(int type,String remark,String position,String adId,int channel){
        Map param=new HashMap();
        param.put(TextDecoder.decode(""),type);
        param.put(TextDecoder.decode(""),channel);
        param.put(TextDecoder.decode(""),remark);

        param.put(TextDecoder.decode(""),adId);
        StatisticsManager.getIns(AppContext.getContext()).doStatistics(TextDecoder.decode(""),param);
    }


    public static void reportEvent(String category, String action, String label) {
        try{
            Application application = CommonApp.getInstance().getApplication();
            JSONObject msg = ReportPayload.collectDeviceInfo(application);

            HashMap<String, String> map = new HashMap<>();
            map.put(TextDecoder.decode(""), category);
            map.put(TextDecoder.decode(""), action);
            if (label != null && !TextUtils.isEmpty(label)) {
                map.put(TextDecoder.decode(""), label);
            }

            HashMap<String, Object> ext = new HashMap<>();
            ext.put(TextDecoder.decode(""), msg);

            String par1 = TextDecoder.decode("") + category + TextDecoder.decode("") + action;

            lastCategory = category;
            lastAction = action;
            lastLabel = label;
            if (debug) {
                Log.i(logTag, TextDecoder.decode("") + category + TextDecoder.decode("") + action + TextDecoder.decode("") + label);
                Log.i(logTag, TextDecoder.decode("") + par1);
            }

            HashMap<String, String> map2 = new HashMap<>();
            map2.put(TextDecoder.decode(""), action);
            map2.put(TextDecoder.decode(""), label);
            MobclickAgent.onEventValue(application, category, map2, 1);

        }catch (Exception e){
            Log.i(TextDecoder.decode(""),e.toString());
        }
    }

    /**
     * 将设备信息放入data
     */
    public static void addDeviceInfoTo(String event, Map data){
        try{
            Application application = CommonApp.getInstance().getApplication();
            if(application == null){
                return;
            }
            JSONObject msg = ReportPayload.collectDeviceInfo(application);

            if(data == null){
                data = new HashMap();
            }
            data.put(TextDecoder.decode(""), msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void addDeviceInfo(String event){
        addDeviceInfoTo(event, null);
    }
}
