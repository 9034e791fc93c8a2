/*
 * Receives JSON commands from a DWebView page, routes them to an AppInstallBridge and reports
 * refusals back to the page as JavaScript. dispatchAction chooses an action by name. Two actions
 * first request permissions through PermissionRequestActivity and continue in handlePairPermission
 * or handleSinglePermission from its callback. handleSubmitList turns a JSON array into
 * AppTaskItem objects for the install bridge. destroy releases the install bridge before the base
 * cleanup runs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.obraren.sceneadsdk.adcore.web.appOffer.permission.PermissionRequestActivity;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * Handles permission and app download requests sent from the web page.
 */
public class WebPermissionBridge extends BaseWebBridge implements PermissionBridgeApi {

    private AppInstallBridge permissionManager;

    public WebPermissionBridge(Context context, WebView webView, ConsumerDefaults p) {
        super(context, webView, p);
        // The install bridge receives a reference to this object, and destroy later releases it.
        permissionManager = new AppInstallBridge(context, this);
    }

    private void handlePairPermission(String url, String packageName, Boolean granted, Boolean
            dontAskAgain) {
        // granted and dontAskAgain are unboxed here, so the callback must pass non-null values.
        if (granted) {
            // With permission granted, the download starts with the URL and package name captured
            // when the request was made.
            permissionManager.downloadFile(url, packageName);
        } else {
            String errorMessage;
            // The page gets a different message when the user chose not to be asked again, and
            // both go through evaluateScript.
            if (dontAskAgain) {
                errorMessage = TextDecoder.decode("");
            } else {
                errorMessage = TextDecoder.decode("");
            }
            evaluateScript(errorMessage);
        }
    }

    private void handleSinglePermission(String url, Boolean granted, Boolean dontAskAgain) {
        if (granted) {
            // Unlike the paired case, a grant here leads to installApp with the URL alone.
            permissionManager.installApp(url);
        } else {
            String errorMessage;
            if (dontAskAgain) {
                errorMessage = TextDecoder.decode("");
            } else {
                errorMessage = TextDecoder.decode("");
            }
            evaluateScript(errorMessage);
        }
    }

    @Override
    public void evaluateScript(Object... args) {
        // Logs the first argument, which must be a String, or fixed text when there are no
        // arguments.
        LogUtils.logd(TextDecoder.decode(""), args.length == 0 ? TextDecoder.decode
                (
                        "") :
                (String) args[0]);
        DWebView dWebView = (DWebView) webViewReference.get();
        // If the referenced view is gone, nothing is evaluated.
        if (dWebView == null) {
            return;
        }
        // Builds one script call from the arguments and runs it in the page.
        JsScriptUtils.evaluate(dWebView, JsScriptUtils.buildScript(TextDecoder.decode(""), args));
    }

    public void dispatchAction(JSONObject obj) {
        LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode(""));
        if (obj == null) {
            return;
        }
        String action = obj.optString(TextDecoder.decode(""));
        if (action == null) {
            return;
        }
        if (action.equals(TextDecoder.decode(""))) {
            String downloadUrl = obj.optString(TextDecoder.decode(""));
            // Cancelling is skipped when no URL is given.
            if (!TextUtils.isEmpty(downloadUrl)) {
                permissionManager.cancelDownload(downloadUrl);
            }
        } else if (action.equals(TextDecoder.decode(""))) {
            permissionManager.openAppDetails();
        } else if (action.equals(TextDecoder.decode(""))) {
            String url = obj.optString(TextDecoder.decode(""));
            String packageName = obj.optString(TextDecoder.decode(""));
            // Both values are required, and a command missing either is dropped without telling
            // the page.
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(url)) {
                return;
            }

            // The callback carries the URL and package name captured here into
            // handlePairPermission once the permission result arrives.
            PermissionRequestActivity
                    .OooO00o(mContext, new String[]{TextDecoder.decode("")},
                            (
                                    granted, dontAskAgain) ->
                                    handlePairPermission(url, packageName, granted,
                                            dontAskAgain));
        } else if (action.equals(TextDecoder.decode(""))) {
            String url = obj.optString(TextDecoder.decode(""));
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Only the URL is needed here, and it goes to handleSinglePermission from the
            // permission callback.
            PermissionRequestActivity
                    .OooO00o(mContext, new String[]{TextDecoder.decode("")},
                            (
                                    granted, dontAskAgain) -> handleSinglePermission(url,
                                    granted, dontAskAgain)
                    );
        } else if (action.equals(TextDecoder.decode(""))) {
            String packageName = obj.optString(TextDecoder.decode(""));
            // An empty package name makes this action do nothing.
            if (!TextUtils.isEmpty(packageName)) {
                permissionManager.openApp(packageName);
            }
        }
    }

    public void handleSubmitList(JSONObject data) {
        LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode(""));
        if (data == null) {
            return;
        }
        JSONArray array = data.optJSONArray(TextDecoder.decode(""));
        // A missing or non-array field leaves the install bridge's tasks unchanged.
        if (array == null) {
            return;
        }
        // Capacity matches the array, but null elements are skipped, so the list can end up
        // shorter.
        List<AppTaskItem> tasks = new ArrayList<>(array.length());
        for (int index = 0; index < array.length(); index++) {
            JSONObject task = array.optJSONObject(index);
            if (task == null) {
                continue;
            }
            AppTaskItem item = new AppTaskItem();
            // optString gives an empty string for missing fields, so every item gets non-null
            // name, package and state.
            item.setName(task.optString(TextDecoder.decode("")));
            item.setPackageName(task.optString(TextDecoder.decode("")));
            item.setState(task.optString(TextDecoder.decode("")));
            tasks.add(item);
        }
        // The whole list goes over in one call, even when it is empty.
        permissionManager.updateTasks(tasks);
    }

    @Override
    public void destroy() {
        // The null check makes a second destroy call skip the release.
        if (permissionManager != null) {
            permissionManager.release();
            permissionManager = null;
        }
        super.destroy();
    }
}
