// Stand-in for DSBridge's DWebView (wendu.dsbridge): a WebView whose page calls reach the registered Java objects by method name.
package wendu.dsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DWebView extends WebView {
    public interface OooO00o {
        void OooO00o(ValueCallback valueCallback, String acceptType);

        void OooO0O0(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }

    private final Map<String, Object> javaScriptObjects = new HashMap<>();

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String method, String argStr) {
                return dispatch(method, argStr);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        javaScriptObjects.put(namespace == null ? "" : namespace, object);
    }

    private String dispatch(String method, String argStr) {
        try {
            int dot = method.lastIndexOf('.');
            // Only objects added through addJavascriptObject are found here; the DSBridge
            // library's DWebView also serves its own internal _dsb namespace for the page's bridge
            // script, and calls to that namespace end with code -1 in this stub.
            Object target = javaScriptObjects.get(dot < 0 ? "" : method.substring(0, dot));
            JSONObject args = new JSONObject(argStr);
            Object data = args.opt("data");
            String callback = args.optString("_dscbstub", null);
            for (Method m : target.getClass().getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (!m.getName().equals(method.substring(dot + 1)) || !m.isAnnotationPresent(JavascriptInterface.class)
                        || types.length < 1 || types.length > 2) continue;
                Object arg = types[0].isInstance(data) ? data : types[0] == String.class && data != null ? data.toString() : null;
                Object result = types.length == 1 ? m.invoke(target, arg) : m.invoke(target, arg, answer(types[1], callback));
                return new JSONObject().put("code", 0).put("data", result == null ? JSONObject.NULL : result).toString();
            }
        } catch (Exception ignored) {
        }
        return "{\"code\":-1}";
    }

    private Object answer(Class<?> type, String callback) {
        Object self = new Object();
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) return m.invoke(self, a);
            boolean done = m.getName().equals("complete");
            if (callback != null && (done || m.getName().equals("setProgressData"))) {
                Object value = a == null || a.length == 0 || a[0] == null ? JSONObject.NULL : a[0];
                String js = "try{window." + callback + "((" + new JSONObject().put("data", value) + ").data);"
                        + (done ? "delete window." + callback + ";" : "") + "}catch(e){}";
                new Handler(Looper.getMainLooper()).post(() -> evaluateJavascript(js, null));
            }
            return null;
        });
    }
}
