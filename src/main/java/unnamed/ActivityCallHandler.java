/*
 * Parses the url as JSON and, when its command string matches one decoded command, passes the
 * nested params object's two strings to a static method found by reflection on a class named by a
 * decoded string. A context that is not an Activity is logged and reported to StatisticsManager
 * instead, and still counts as handled. A parse or reflection failure falls through to false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>通过反射调用类中的静态方法
 */
public class ActivityCallHandler extends AbstractLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String url) {
        try {
            // A url that is not a JSON object throws JSONException here, which the outer catch
            // turns into a false result.
            JSONObject jsonObject = new JSONObject(url);
            String command = jsonObject.optString(TextDecoder.decode(""));
            JSONObject params = jsonObject.optJSONObject(TextDecoder.decode(""));

            // TextUtils.isEmpty covers a missing command, for which optString yields an empty
            // string.
            if (!TextUtils.isEmpty(command) && command.equals(TextDecoder.decode(""))) {

                // The reflected method's first parameter is an Activity, so other contexts cannot
                // be passed; returning true still reports the url as consumed.
                if(!(context instanceof Activity)){
                    String msg = TextDecoder.decode("");
                    String errorMsg = msg;
                    LogUtils.loge(null, errorMsg);
                    JSONObject json = new JSONObject();
                    try {
                        json.put(TextDecoder.decode(""), TextDecoder.decode(""));
                        json.put(TextDecoder.decode(""), msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StatisticsManager.getIns(context).doStatistics(TextDecoder.decode(""), json);
                    return true;
                }

                // params comes from optJSONObject and is null when its key is absent; the
                // resulting NullPointerException lands in the outer catch and yields false.
                String methodName = params.optString(TextDecoder.decode(""));
                String methodParams = params.optString(TextDecoder.decode(""));
                Class<?> activityClass = Class.forName(TextDecoder.decode(""));
                Method method = activityClass.getDeclaredMethod(TextDecoder.decode(""), Activity.class, String.class, String.class);
                method.setAccessible(true);
                // A null receiver works only for a static method; otherwise invoke throws and the
                // catch returns false.
                method.invoke(null, (Activity) context, methodName, methodParams);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a missing class gets an extra log line; every other failure is printed and
            // reported as false.
            if (e instanceof ClassNotFoundException) {
                LogUtils.loge(null, TextDecoder.decode(""));
            }

        }
        return false;
    }
}
