/*
 * Static helpers for preparing, driving and tearing down WebViews. setupWebView applies a fixed
 * set of WebSettings, registers the view in a static list of weak references and attaches
 * tracking. setBlockNetworkImage later walks that same list to change image loading on every live
 * view, pruning cleared references as it goes. Other helpers post a wrapped JSON body, splice
 * arguments into a URL, run JavaScript, hand URLs to outside apps, and destroy a view after
 * detaching it. Access to the shared list is guarded by the class lock.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.lorvaria.cleaner.module.web.BaseWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

public class WebViewUtils {
    /**
     * Puts jsonObject under a third key beside two keys set to 0. If put fails, the error is
     * printed and the partly built object is still posted.
     */
    public static void postJson(final WebView webView, String url, JSONObject jsonObject) {
        JSONObject jo = new JSONObject();
        try {
            jo.put(TextDecoder.decode(""), 0);
            jo.put(TextDecoder.decode(""), 0);
            jo.put(TextDecoder.decode(""), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String string = jo.toString();
        try {
            // Encodes with the named charset. If it is unsupported, the platform default encoding
            // is used instead, so the request is sent either way. Every post is mirrored to
            // SensorsDataAutoTrackHelper.postUrl2.
            byte[] post = string.getBytes(TextDecoder.decode(""));
            webView.postUrl(url, post);
            SensorsDataAutoTrackHelper.postUrl2(webView, url, post);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            byte[] post = string.getBytes();
            webView.postUrl(url, post);
            SensorsDataAutoTrackHelper.postUrl2(webView, url, post);
        }
    }

    /**
     * Returns url unchanged when it is null or blank, when args is null, or when the marker is
     * absent. Otherwise it inserts the arguments right after the first character of the first
     * marker match.
     */
    public static String formatArgs(String url, Object... args) {
        if (url == null || TextUtils.isEmpty(url.trim()) || args == null) {
            return url;
        }
        int i = url.indexOf(TextDecoder.decode(""));
        if (i == -1) {
            return url;
        }
        StringBuffer bf = new StringBuffer();
        bf.append(url.substring(0, i + 1));
        int count = 0;
        // Null arguments are skipped without counting, so with args (null, 5, 7) the 5 goes in
        // with no separator and the 7 follows a separator.
        for (Object o : args) {
            if (o == null) {
                continue;
            }
            // String arguments are wrapped in a fixed prefix and suffix; other types are appended
            // with toString.
            if (o instanceof String) {
                o = TextDecoder.decode("") + o + TextDecoder.decode("");
            }
            if (count == 0) {
                bf.append(o);
            } else {
                bf.append(TextDecoder.decode(""));
                bf.append(o);
            }
            ++count;
        }
        bf.append(url.substring(i + 1, url.length()));
        return bf.toString();
    }

    /**
     * Created on first registration. Cleared references are removed only during registerWebView
     * and setBlockNetworkImage.
     */
    private static ArrayList<WeakReference<DWebView>> webViewRefs;

    /**
     * Registration happens at most once per view. Finding the view already in the list returns
     * early, before any cleared references are pruned.
     */
    public static void registerWebView(DWebView webView) {
        if (webView == null) {
            return;
        }

        synchronized (WebViewUtils.class) {
            if (webViewRefs == null) {
                webViewRefs = new ArrayList<>();
            }
            final ArrayList<WeakReference<DWebView>> invalidRefs = new ArrayList<>();
            for (WeakReference<DWebView> ref : webViewRefs) {
                if (ref == null) {
                    invalidRefs.add(ref);
                    continue;
                }
                final DWebView v = ref.get();
                if (v == null) {
                    invalidRefs.add(ref);
                    continue;
                }
                if (v == webView) {
                    return;
                }
            }
            webViewRefs.removeAll(invalidRefs);
            webViewRefs.add(new WeakReference<>(webView));
        }
    }

    /**
     * Deletes all Web Storage data held by the process-wide WebStorage instance.
     */
    public static void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Detaches the view from its parent on API 15 and above, removes its children, and then
     * destroys it.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
        }

        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * A null URL counts as special, as does any URL starting with one of four fixed prefixes.
     */
    private static boolean isSpecialUrl(String url) {
        if (url == null) {
            return true;
        }
        if (url.startsWith(TextDecoder.decode(""))) {
            return true;
        }
        if (url.startsWith(TextDecoder.decode(""))) {
            return true;
        }
        if (url.startsWith(TextDecoder.decode(""))) {
            return true;
        }
        if (url.startsWith(TextDecoder.decode(""))) {
            return true;
        }
        return false;
    }

    public static void evaluateJs(BaseWebView webView, String js) {
        try {
            if (webView != null && js != null && !TextUtils.isEmpty(js.trim())) {
                webView.loadJs(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a non-null url. Returning false lets the WebView load the URL. Returning true means
     * it was handled, either as a special URL or by starting an activity. A failed launch is
     * swallowed and still returns true.
     */
    public static boolean openExternalUrl(Context context, String url) {
        if (url.startsWith(TextDecoder.decode("")) ||
                url.startsWith(TextDecoder.decode(""))) {
            return false;
        }
        if (isSpecialUrl(url)) {
            return true;
        }
        try {
            Intent intent = new Intent(TextDecoder.decode(""), Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Null gives false; otherwise true when either of two markers appears anywhere in the URL.
     */
    public static boolean containsMarker(String url) {
        if (url == null) {
            return false;
        }
        return url.contains(TextDecoder.decode("")) || url.contains(TextDecoder.decode(""));
    }

    public static void removeJsInterfaces(WebView webView) {
        if (webView == null) {
            return;
        }
        // The three named interfaces are removed only below API 17.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface(TextDecoder.decode(""));
            webView.removeJavascriptInterface(TextDecoder.decode(""));
            webView.removeJavascriptInterface(TextDecoder.decode(""));
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setupWebView(Context context, DWebView webView, boolean debug) {
        if (webView == null) {
            return;
        }

        // Remote debugging is a process-wide switch, so this call affects every WebView in the
        // app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (debug) {
                WebView.setWebContentsDebuggingEnabled(true);
            } else {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }
        webView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = webView.getSettings();
        // Without settings the method returns before registration, so the view is never reached by
        // setBlockNetworkImage.
        if (settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);
        // Database files go in an app directory obtained through getDir.
        settings.setDatabasePath(context.getDir(TextDecoder.decode(""), 0).getPath());
        settings.setGeolocationEnabled(true);

        WebViewUtils.registerWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        WebViewUtils.removeJsInterfaces(webView);
        SensorsEventTracker.attach(webView);

        // The user agent is read after every setting above has been applied, then passed to
        // DeviceInfo.setChannel.
        DeviceInfo.setChannel(settings.getUserAgentString());
    }

    public static void setBlockNetworkImage(boolean state) {
        synchronized (WebViewUtils.class) {
            // A null list means no view has been registered yet.
            if (webViewRefs == null) {
                return;
            }
            final ArrayList<WeakReference<DWebView>> invalidRefs = new ArrayList<>();
            for (WeakReference<DWebView> ref : webViewRefs) {
                if (ref == null) {
                    invalidRefs.add(ref);
                    continue;
                }
                final DWebView v = ref.get();
                if (v == null) {
                    invalidRefs.add(ref);
                    continue;
                }
                WebSettings settings = v.getSettings();
                if (settings != null) {
                    // The same flag is applied to every live registered view.
                    settings.setBlockNetworkImage(state);
                }
            }
            webViewRefs.removeAll(invalidRefs);
        }
    }
}
