/*
 * Parses a JSON route string, applies its side effects, and hands the string to the first handler
 * that accepts it. route first reads a nested object for a start source, a page-entrance record
 * and an optional flag that starts the configured main activity; any error in that part is
 * swallowed. It then tries two landing methods looked up by reflection at class load. Each takes a
 * Context and the raw string and returns a boolean. When neither reports success, the string goes
 * to PluginLaunchDispatcher. buildRouteJson wraps a type and nested JSON content into such a
 * string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRouter {

    public static void putJsonExtra(Intent intent, JSONObject jsonParams){
        // Copies one string field of jsonParams under a fixed extra key; optString yields an empty
        // string if the field is absent.
        if (intent != null && jsonParams != null) {
            intent.putExtra(TextDecoder.decode(""), jsonParams.optString(TextDecoder.decode("")));
        }
    }

    /**
     * 为intent添加字符串参数
     */
    public static void putStringExtras(Intent intent, String url, String src) {
        if (intent != null && !TextUtils.isEmpty(url)) {
            intent.putExtra(TextDecoder.decode(""), url);
            // src is written only together with a non-empty url; a source given without a url is
            // dropped.
            if (!TextUtils.isEmpty(src)) {
                intent.putExtra(TextDecoder.decode(""), src);
            }
        }
    }

    private static Method primaryLanding;
    private static Method fallbackLanding;
    static {
        try {
            Class<?> clazz = Class.forName(TextDecoder.decode(""));
            primaryLanding = clazz.getMethod(TextDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {

        }
        try {
            Class<?> clazz = Class.forName(TextDecoder.decode(""));
            fallbackLanding = clazz.getMethod(TextDecoder.decode(""), Context.class, String.class);
        } catch (Exception e) {

        }
    }

    /**
     * 应用跳转
     * @param context 上下文对象
     * @param jsonString 跳转参数的json字符串
     */
    public static void route(Context context, String jsonString) {
        // This block runs only for its side effects. Even if jsonString is not valid JSON,
        // execution falls through to the landing attempts below.
        try {
            JSONObject json = new JSONObject(jsonString);
            JSONObject jsonObject = json.optJSONObject(TextDecoder.decode(""));
            if (jsonObject != null) {
                String source = jsonObject.optString(TextDecoder.decode(""));
                if (!TextUtils.isEmpty(source)) {
                    SceneAdSdk.setStartFrom(source);
                }

                //记录页面来源
                String pageEntrance = jsonObject.optString(TextDecoder.decode(""));
                // Recorded even when the field is absent, in which case optString passes an empty
                // string.
                StatisticsManager.recordPageEnterFrom(pageEntrance);

                boolean shouldLaunchMain = jsonObject.optBoolean(TextDecoder.decode(""), false);
                if (shouldLaunchMain && SceneAdSdk.getParams() != null
                        && SceneAdSdk.getParams().getMainActivityClass() != null) {
                    Intent intent = new Intent(context, SceneAdSdk.getParams().getMainActivityClass());
                    // NEW_TASK is needed when context is not an Activity, such as an application
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // ignore
        }

        boolean landingSuccess = false;

        if (primaryLanding != null) {
            try {
                // The target is static, so the receiver is null. A non-Boolean return throws
                // ClassCastException, which is caught and leaves landingSuccess false.
                Object invoke = primaryLanding.invoke(null, context, jsonString);
                landingSuccess = (boolean) invoke;
            } catch (Exception e) {
            }
        }

        // The fallback runs only when the primary is missing, threw, or returned false.
        if (!landingSuccess && fallbackLanding != null) {
            try {
                Object invoke = fallbackLanding.invoke(null, context, jsonString);
                landingSuccess = (boolean) invoke;
            } catch (Exception e) {
                landingSuccess = false;
            }
        }

        // Example: the primary is absent and the fallback returns false, so the plugin dispatcher
        // receives the string.
        if (!landingSuccess) {
            PluginLaunchDispatcher.launch(context,jsonString);
        }

    }

    public static String buildRouteJson(String type, String content) {
        JSONObject object = new JSONObject();
        try {
            object.put(TextDecoder.decode(""), type);
            // content must itself be JSON object text. If parsing throws, the trace is printed and
            // the object is returned with only the type already put.
            object.put(TextDecoder.decode(""), new JSONObject(content));
        } catch (JSONException e) {
           e.printStackTrace();
        }
        return object.toString();
    }
}
