/*
 * Exposes native functions to a DSBridge DWebView page: each method marked @JavascriptInterface
 * can be called from the page with a JSON argument, and it answers either through a DSBridge
 * CompletionHandler, by a synchronous return value, or by loading a JSON-carrying string into the
 * web view. The bridge holds the web view and host screen only weakly, and most calls that touch
 * the UI are posted to the main thread and forwarded to the host. Two independent ad flows keep
 * per-id state in paired maps of workers and loaded flags: loadAdSdk must precede showAd for
 * full-screen ads, and loadAdView must precede showAdView and hideAdView for the banner container.
 * Other methods cover account binding, login, clipboard, downloads, saving pictures, network state
 * and settings pages. destroy() must be called when the page goes away; it tears down every ad
 * worker, and runnables that were queued before it check the destroyed flag.
 */
package com.lorvaria.cleaner.module.web;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.lorvaria.cleaner.module.home.index.bean.HomeDataBean;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.view.AdTipView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;
import com.obraren.sceneadsdk.support.functions.FunctionEntrance;
import com.obraren.sceneadsdk.support.functions.setting.SettingBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebHost;
import unnamed.DebugFlags;
import unnamed.DownloadInstaller;
import unnamed.MainThreadRunner;
import unnamed.TextDecoder;
import unnamed.ImeiProvider;
import unnamed.NotificationHelper;
import unnamed.AppNavigator;
import unnamed.AppContext;
import unnamed.ImageCodec;
import unnamed.Compressor;
import unnamed.ReportPayload;
import unnamed.ServiceLocator;
import unnamed.DeviceInfoProvider;
import unnamed.DimensionUtil;
import unnamed.StorageDirs;
import unnamed.UserInfoCallback;
import unnamed.FileSizeFormatter;
import unnamed.SensorsEventTracker;
import unnamed.BindResultListener;
import unnamed.RequestParams;
import unnamed.WechatAuthCallback;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

public class BaseWebInterface{
    /**
     * Set only by destroy(); runnables posted to the main thread check it first, so work queued
     * before teardown does nothing once the page is gone.
     */
    public boolean destroyed = false;

    /**
     * Used for toasts, the clipboard, settings pages and ad workers. destroy() sets it to null, so
     * paths that can run afterwards check for null, as the toast, clipboard and picture methods
     * do. The ad paths cast it to Activity, so it must be an Activity whenever ads are loaded.
     */
    public Context context;
    /**
     * Held weakly so the bridge does not keep the web view alive. destroy() drops the reference
     * itself, after which getWebView() returns null and every push into the page is skipped.
     */
    public WeakReference<DWebView> webViewRef;
    /**
     * Weak reference to the hosting screen. Unlike the web view reference, destroy() leaves this
     * one in place, so getHost() keeps returning the host for as long as it is alive.
     */
    public WeakReference<WebHost> hostRef;

    /**
     * Full-screen ad workers keyed by the ad id the page passes to loadAdSdk. A worker is created
     * on the first load of an id and reused on later loads. showAd reads from here, and destroy()
     * destroys each worker and nulls the map.
     */
    public HashMap<String, AdWorker> sdkAdWorkers = new HashMap<>();
    /**
     * For each ad id this is false from the moment loadAdSdk starts a load until the worker
     * reports onAdLoaded. showAd shows a worker only when the flag holds true.
     */
    public HashMap<String, Boolean> sdkAdLoaded = new HashMap<>();

    /**
     * Only the web view and the host are wrapped in weak references; the context is held strongly
     * until destroy() clears it.
     */
    public BaseWebInterface(Context context, DWebView webView, WebHost host) {
        this.context = context;
        webViewRef = new WeakReference<>(webView);
        hostRef = new WeakReference<>(host);
    }

    /**
     * The single listener registered by registerNetworkStatusChangedListener. A new registration
     * unregisters the previous one first, so at most one listener from this bridge is active at a
     * time.
     */
    private NetworkUtils.OnNetworkStatusChangedListener networkListener;

    /**
     * Order matters here. The destroyed flag is set first so main-thread runnables already queued
     * bail out. The web view and context references are dropped next. Then each ad worker in both
     * maps is destroyed before its map is nulled. The ad listeners check these maps for null
     * before writing, since SDK callbacks can still arrive after this runs.
     */
    public void destroy() {
        destroyed = true;
        webViewRef = null;
        context = null;
        if (sdkAdWorkers != null) {
            for (AdWorker worker : sdkAdWorkers.values()) {
                if (worker != null) {
                    worker.destroy();
                }
            }
            sdkAdWorkers = null;
        }
        sdkAdLoaded = null;
        adTipView = null;
        if (bannerAdWorkers != null) {
            for (AdWorker worker : bannerAdWorkers.values()) {
                if (worker != null) {
                    worker.destroy();
                }
            }
            bannerAdWorkers = null;
        }
        bannerAdLoaded = null;
        bannerLayoutParams = null;
        bannerLayoutListener = null;
    }

    /**
     * Returns null when the host has been collected or the reference is missing, so callers check
     * the result before using it.
     */
    public WebHost getHost() {
        return hostRef != null ? hostRef.get() : null;
    }

    public DWebView getWebView() {
        return webViewRef != null ? webViewRef.get() : null;
    }

    /**
     * Resolves the activity through the host rather than the context, so it is null whenever the
     * host is gone. Several methods also check isDestroyed() on the result before using it.
     */
    public Activity getActivity() {
        WebHost host = getHost();
        if (host != null) {
            return host.getActivity();
        }
        return null;
    }

    /**
     * Wraps a reply as JSON with three fields: a 1 or 0 success flag, the message and the data
     * string. The callback is then completed on the main thread. A JSONException while building is
     * only logged, and the partly built object is still sent; a null callback means nothing is
     * sent. For example, sendResult(cb, true, "abc", "") completes cb with flag 1, an empty
     * message and data abc.
     */
    public void sendResult(CompletionHandler<String> callback, boolean success, String data, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put(TextDecoder.decode(""), success ? 1 : 0);
            json.put(TextDecoder.decode(""), msg);
            json.put(TextDecoder.decode(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (callback != null) {
            MainThreadRunner.runOnMainThread(() -> callback.complete(json.toString()));
        }
    }

    /**
     * Writes a bitmap to the picture directory under a name made from the current time in
     * milliseconds. The url's suffix decides the format: a match on the checked suffix gives PNG
     * with its extension, and anything else gives JPEG. For example, at millis 123456 the path is
     * the picture directory, a separator, 123456 and the chosen extension.
     */
    private void saveBitmapToFile(Bitmap bitmap, String url, boolean broadcastChange) {
        if (context == null) {
            return;
        }
        String fileName = System.currentTimeMillis() + "";
        String dirPath = StorageDirs.PICTURE_DIR + File.separator + fileName;
        String path;
        Bitmap.CompressFormat format;
        if (url.endsWith(TextDecoder.decode(""))) {
            path = dirPath + TextDecoder.decode("");
            format = Bitmap.CompressFormat.PNG;
        } else {
            path = dirPath + TextDecoder.decode("");
            format = Bitmap.CompressFormat.JPEG;
        }
        // broadcastChange is passed through unchanged: savePicture sets it to true and
        // saveBase64Picture sets it to false.
        FileSizeFormatter.writeBitmapFile(context, bitmap, broadcastChange, path, fileName, format);
    }

    /**
     * Shows the message field as a short toast. A null argument or an empty message does nothing.
     * The toast is posted to the main thread and skipped if destroy() has already cleared the
     * context.
     */
    @JavascriptInterface
    public void toast(JSONObject args) throws JSONException {
        if (args == null) {
            return;
        }
        final String message = args.optString(TextDecoder.decode(""));
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (context == null) return;
                com.obraren.sceneadsdk.base.utils.toast.ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }, false);
    }

    /**
     * Links an account for one of two platform types read from the arguments, and answers through
     * the callback for those two types. Any other type, or null arguments, returns without calling
     * the callback. Replies carry a 1 or 0 status and, on failure, a message.
     */
    @JavascriptInterface
    public void bind(JSONObject args, final CompletionHandler<String> callback) {
        if (args == null) {
            return;
        }
        String platformType = args.optString(TextDecoder.decode(""));
        // WeChat binding: authorize first, then bind the returned credentials
        if (platformType.equals(TextDecoder.decode(""))) {
            // If the app is not installed the call fails at once with status 0 and a fixed
            // message, before any authorization is attempted.
            if (!AppContext.isWechatInstalled(context)) {
                JSONObject noLoginJson = new JSONObject();
                try {
                    noLoginJson.put(TextDecoder.decode(""), TextDecoder.decode(""));
                    noLoginJson.put(TextDecoder.decode(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.complete(noLoginJson.toString());
                return;
            }
            // Authorization is asynchronous. Each of its outcomes (success, error, cancel)
            // completes the callback, and the success path defers its reply until the network
            // response arrives.
            ServiceLocator.getInstance().getAccountService().authorizeWechat(context, new WechatAuthCallback() {
                @Override
                public void onAuthSuccess(final RequestParams requestParams) {
                    try {
                        // The bind request carries the authorization result. Its response handler
                        // marks the stored user as bound, copies the nickname and avatar url from
                        // the request parameters, and saves the user before replying with status
                        // 1. Its error handler replies with the error's message and status 0.
                        ServiceLocator.getInstance().getMainService().requestWithParams(
                                requestParams,
                                response -> {
                                    JSONObject successJson = new JSONObject();
                                    try {
                                        successJson.put(TextDecoder.decode(""), 1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    UserInfoBean userInfo = ServiceLocator.getInstance().getAccountService().getUserInfo();
                                    userInfo.setBindWeixinFlag(true);
                                    userInfo.setWeixinName(requestParams.nickName);
                                    userInfo.setHeadImgUrl(requestParams.headImgUrl);
                                    ServiceLocator.getInstance().getAccountService().saveUserInfo(userInfo);
                                    callback.complete(successJson.toString());
                                },
                                error -> {
                                    JSONObject errorJson = new JSONObject();
                                    try {
                                        errorJson.put(TextDecoder.decode(""), error.getMessage());
                                        errorJson.put(TextDecoder.decode(""), 0);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    callback.complete(errorJson.toString());
                                }
                        );
                        // A login with the same parameters is started right after the bind request
                        // is sent, without waiting for it. Its callbacks ignore the result, so it
                        // never changes the reply to the page.
                        ServiceLocator.getInstance().getAccountService().loginWithWechat(requestParams, new UserInfoCallback() {
                            @Override
                            public void onSuccess(UserInfoBean userInfoBean) {
                            }

                            @Override
                            public void onFailure(String s) {
                            }
                        });
                    } catch (Exception e) {
                        // Reached only for exceptions thrown synchronously while the requests are
                        // being started; the page then gets a fixed message with status 0.
                        e.printStackTrace();
                        JSONObject exceptionJson = new JSONObject();
                        try {
                            exceptionJson.put(TextDecoder.decode(""), TextDecoder.decode(""));
                            exceptionJson.put(TextDecoder.decode(""), 0);
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                        callback.complete(exceptionJson.toString());
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    JSONObject errorJson = new JSONObject();
                    try {
                        errorJson.put(TextDecoder.decode(""), errorMsg);
                        errorJson.put(TextDecoder.decode(""), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.complete(errorJson.toString());
                }

                @Override
                public void onCancel() {
                    JSONObject cancelJson = new JSONObject();
                    try {
                        cancelJson.put(TextDecoder.decode(""), TextDecoder.decode(""));
                        cancelJson.put(TextDecoder.decode(""), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callback.complete(cancelJson.toString());
                }
            });
        } else if (platformType.equals(TextDecoder.decode(""))) {
            // The second platform takes its binding arguments as a raw string and needs the
            // activity rather than the context. One JSON object is shared by all three listener
            // outcomes, and each reply is posted to the main thread. The first platform's replies,
            // by contrast, complete on whatever thread delivers them.
            String bindArgs = args.optString(TextDecoder.decode(""));
            final JSONObject bindResultJson = new JSONObject();
            ServiceLocator.getInstance().getAccountService().bindAccount(getActivity(), bindArgs, new BindResultListener() {
                @Override
                public void onCancel() {
                    try {
                        bindResultJson.put(TextDecoder.decode(""), TextDecoder.decode(""));
                        bindResultJson.put(TextDecoder.decode(""), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MainThreadRunner.runOnMainThread(() -> callback.complete(bindResultJson.toString()));
                }

                @Override
                public void onComplete(String result) {
                    try {
                        bindResultJson.put(TextDecoder.decode(""), 1);
                        bindResultJson.put(TextDecoder.decode(""), result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MainThreadRunner.runOnMainThread(() -> callback.complete(bindResultJson.toString()));
                }

                @Override
                public void onError(String errorMsg) {
                    try {
                        bindResultJson.put(TextDecoder.decode(""), errorMsg);
                        bindResultJson.put(TextDecoder.decode(""), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    MainThreadRunner.runOnMainThread(() -> callback.complete(bindResultJson.toString()));
                }
            });
        }
    }

    /**
     * Returns the debug flag as a synchronous value and ignores its argument.
     */
    @JavascriptInterface
    public boolean idDebugMode(JSONObject args) {
        return DebugFlags.isDebug();
    }

    /**
     * Returns the collected device-info payload serialized as a JSON string; the argument is
     * ignored.
     */
    @JavascriptInterface
    public String getPheadString(JSONObject args) throws JSONException {
        return ReportPayload.collectDeviceInfo(context).toString();
    }

    /**
     * Returns the ad SDK's header JSON for the current context as a string, ignoring the argument.
     */
    @JavascriptInterface
    public String getAdheadString(JSONObject args) throws JSONException {
        return NetSeverUtils.getPheadJson(context).toString();
    }

    /**
     * Forwards one integer from the arguments to the host on the main thread. A missing field
     * becomes 0 through optInt.
     */
    @JavascriptInterface
    public void updateTipStatus(final JSONObject args) throws JSONException {
        if (args == null) {
            return;
        }
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebHost host = getHost();
                if (host != null) {
                    host.updateTipStatus(args.optInt(TextDecoder.decode("")));
                }
            }
        }, false);
    }

    /**
     * Stores whether the speed task has been shown, defaulting to true when the field is absent,
     * and then persists the task. The whole body sits in one try block, so a null argument or a
     * missing task only logs. Nothing is reported back to the page; hasFinishTask reads the stored
     * flag later.
     */
    @JavascriptInterface
    public void finishTask(JSONObject args) {
        try {
            HomeDataBean.PhoneSpeedTask task = CommonSettingConfig.getInstance().getPhoneSpeedTask();
            if (task != null) {
                HomeDataBean.PhoneSpeedTask.PhoneSpeedTaskValue value = task.getPhoneSpeedTaskValue();
                if (value != null) {
                    value.setShowEd(args.optBoolean(TextDecoder.decode(""), true));
                    CommonSettingConfig.getInstance().savePhoneSpeedTask(task);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a background download under the given file name and tells the user with a long toast.
     * A cleared context or a blank name returns before anything starts; the url itself is not
     * checked here.
     */
    @JavascriptInterface
    public void downloadFile(String url, String fileName) {
        if (this.context == null) {
            return;
        }
        if (fileName == null || TextUtils.isEmpty(fileName.trim())) {
            return;
        }
        DownloadInstaller.getInstance(context)
                .downloadInBackground(fileName, url, null, false);
        // The toast has to be created on the main thread, so it is shown directly when the call is
        // already there and posted otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            com.obraren.sceneadsdk.base.utils.toast.ToastUtils.makeText(this.context, TextDecoder.decode(""), Toast.LENGTH_LONG).show();
        } else {
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    com.obraren.sceneadsdk.base.utils.toast.ToastUtils.makeText(BaseWebInterface.this.context, TextDecoder.decode(""), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Copies the text field to the system clipboard on the main thread. Null arguments or empty
     * text do nothing, and a context cleared by destroy() skips the copy.
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject args) throws JSONException {
        if (args == null) {
            return;
        }
        final String text = args.optString(TextDecoder.decode(""));
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (context == null) return;
                ClipboardManager cm = (ClipboardManager) context.getSystemService(TextDecoder.decode(""));
                cm.setText(text);
            }
        }, false);
    }

    /**
     * Builds a route URI by appending the whole argument JSON to a fixed prefix and navigates to
     * it with ARouter.
     */
    @JavascriptInterface
    public void showSharePage(JSONObject args) {
        String url = TextDecoder.decode("") + args.toString();
        ARouter.getInstance()
                .build(Uri.parse(url))
                .navigation();
    }

    /**
     * Replies with the app's version name. The callback is called only if building the JSON
     * succeeds.
     */
    @JavascriptInterface
    public void currentAppVersion(JSONObject args, CompletionHandler<String> callback) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put(TextDecoder.decode(""), AppUtils.getAppVersionName());
            callback.complete(resultJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the event first. Then it either shows a short toast, when the ad SDK's offline
     * logout check returns true, or opens the SDK's logout page from the current activity.
     */
    @JavascriptInterface
    public void deactivatingAccount(JSONObject args, CompletionHandler<String> callback) {
        SensorsEventTracker.trackEvent(TextDecoder.decode(""), TextDecoder.decode(""));
        if (SceneAdSdk.checkUserLogoutOffline()) {
            ToastUtils.showShort(TextDecoder.decode(""));
        } else {
            SceneAdSdk.openLogoutPage(getActivity());
        }
    }

    /**
     * Tracks a click, then opens the feedback screen from the current activity.
     */
    @JavascriptInterface
    public void userFeedback(JSONObject args, CompletionHandler<String> callback) {
        SensorsEventTracker.trackClick(TextDecoder.decode(""));
        FunctionEntrance.launchUserFeedBackActivity(getActivity());
    }

    /**
     * Tracks a click, then opens the agreement page from the context.
     */
    @JavascriptInterface
    public void openUserAgreement(JSONObject args, CompletionHandler<String> callback) {
        SensorsEventTracker.trackClick(TextDecoder.decode(""));
        FunctionEntrance.launchAgreementPage(context);
    }

    @JavascriptInterface
    public void openPrivacyPage(JSONObject args, CompletionHandler<String> callback) {
        FunctionEntrance.launchPolicyPage(context);
    }

    @JavascriptInterface
    public void shareText(JSONObject args, CompletionHandler<String> callback) {
        args.optInt(TextDecoder.decode(""));
        args.optJSONObject(TextDecoder.decode(""));
    }

    @JavascriptInterface
    public void sharePic(JSONObject args, CompletionHandler<String> callback) {
    }

    @JavascriptInterface
    public void share(JSONObject args, CompletionHandler<String> callback) {
        args.optInt(TextDecoder.decode(""));
        args.optJSONObject(TextDecoder.decode(""));
    }

    /**
     * Replies 1 if the named package is installed and 0 otherwise. Null arguments or an empty
     * package name return without calling the callback, so the page gets no reply.
     */
    @JavascriptInterface
    public void isAppInstall(JSONObject args, CompletionHandler<String> callback) throws JSONException {
        if (args == null) {
            return;
        }
        String packageName = args.optString(TextDecoder.decode(""));
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        boolean installed = AppContext.isAppInstalled(context, packageName);
        JSONObject resultJson = new JSONObject();
        resultJson.put(TextDecoder.decode(""), installed ? 1 : 0);
        callback.complete(resultJson.toString());
    }

    /**
     * Unlike isAppInstall, this method always answers. Null arguments and an empty package name
     * both reply with status 0; otherwise the status is 1 or 0 depending on the launch attempt.
     */
    @JavascriptInterface
    public void launchApp(JSONObject args, CompletionHandler<String> callback) {
        JSONObject resultJson = new JSONObject();
        if (args == null) {
            try {
                resultJson.put(TextDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.complete(resultJson.toString());
            return;
        }
        String packageName = args.optString(TextDecoder.decode(""));
        if (TextUtils.isEmpty(packageName)) {
            try {
                resultJson.put(TextDecoder.decode(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.complete(resultJson.toString());
        } else {
            boolean success = AppContext.launchApp(context, packageName);
            try {
                resultJson.put(TextDecoder.decode(""), success ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.complete(resultJson.toString());
        }
    }

    /**
     * Opens the usage-access settings only while the activity exists and is not destroyed.
     * getActivity() is resolved again for each check.
     */
    @JavascriptInterface
    public void gotoUsageSettingPage(JSONObject args, CompletionHandler<String> callback) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        AppContext.openUsageAccessSettings(getActivity());
    }

    @JavascriptInterface
    public void gotoFloatWindowsSettingPage(JSONObject args, CompletionHandler<String> callback) {
        if (getActivity() != null && getActivity().isDestroyed()) {
        }
    }

    /**
     * Replies 1 when notifications are enabled for the app and 0 otherwise.
     */
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject args, CompletionHandler<String> callback) throws JSONException {
        JSONObject resultJson = new JSONObject();
        boolean enabled = NotificationHelper.isNotificationEnabled(context);
        resultJson.put(TextDecoder.decode(""), enabled ? 1 : 0);
        callback.complete(resultJson.toString());
    }

    @JavascriptInterface
    public void openNotification(JSONObject args) throws JSONException {
        NotificationHelper.openNotificationSettings(context);
    }

    /**
     * Replies with a boolean under one key saying whether the browser could be opened with the
     * given url.
     */
    @JavascriptInterface
    public void openByBrowser(JSONObject args, CompletionHandler<String> callback) {
        String url = args.optString(TextDecoder.decode(""));
        JSONObject resultJson = new JSONObject();
        try {
            boolean success = AppNavigator.openBrowser(context, url);
            if (success) {
                resultJson.put(TextDecoder.decode(""), true);
            } else {
                resultJson.put(TextDecoder.decode(""), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.complete(resultJson.toString());
    }

    @JavascriptInterface
    public void notchHeight(JSONObject args, CompletionHandler<String> callback) {
        JSONObject resultJson = new JSONObject();
        callback.complete(resultJson.toString());
    }

    @JavascriptInterface
    public void addBatteryStateListener(JSONObject args, CompletionHandler<String> callback) {
    }

    /**
     * Reads the SIM number through the application context rather than the bridge's own context,
     * so it does not depend on the field destroy() clears. Any exception is only logged, and in
     * that case the callback is not called.
     */
    @JavascriptInterface
    public void getSimPhoneNumber(JSONObject args, CompletionHandler<String> callback) {
        try {
            String number = ImeiProvider.getSimPhoneNumber(AppContext.getContext());
            JSONObject json = new JSONObject();
            json.put(TextDecoder.decode(""), number);
            callback.complete(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public boolean canFloatWindowOpen(JSONObject args) {
        return false;
    }

    /**
     * Opens an ARouter route from a path and passes the params string, or a fixed default when it
     * is empty, as one extra. With the close flag set, the host is closed only once the route
     * reports arrival, so a navigation that never arrives leaves the page open. Navigation
     * exceptions are logged and swallowed.
     */
    @JavascriptInterface
    public void launch(JSONObject args) throws JSONException {
        if (args == null) {
            return;
        }
        String path = args.optString(TextDecoder.decode(""));
        boolean closeAfterLaunch = args.optBoolean(TextDecoder.decode(""));
        String params = args.optString(TextDecoder.decode(""));
        if (TextUtils.isEmpty(params)) {
            params = TextDecoder.decode("");
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            Postcard postcard = ARouter.getInstance()
                    .build(Uri.parse(path))
                    .withString(TextDecoder.decode(""), params);
            if (closeAfterLaunch) {
                postcard.navigation(null, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        WebHost host = getHost();
                        if (host != null) {
                            host.close();
                        }
                    }
                });
            } else {
                postcard.navigation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a mini program through the WeChat SDK. A missing or zero type falls back to the
     * release type. The path is set only when one is given; otherwise the request keeps its
     * default. The request is sent without checking the result.
     */
    @JavascriptInterface
    public void launchMini(JSONObject args) throws JSONException {
        String path = args.optString(TextDecoder.decode(""));
        String userName = args.optString(TextDecoder.decode(""), "");
        int version = args.optInt(TextDecoder.decode(""));
        if (version == 0) {
            version = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, "");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        req.miniprogramType = version;
        api.sendReq(req);
    }

    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject args) throws JSONException {
        SceneAdSdk.launch(context, args.toString());
    }

    /**
     * Reads the clipboard on the main thread and replies with its current text. When the clipboard
     * has no text, put receives null, which JSONObject treats as removing the key, so the reply is
     * an empty object. A cleared context returns without any reply.
     */
    @JavascriptInterface
    public void getClipboardText(JSONObject args, CompletionHandler<String> callback) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }

                try {
                    ClipboardManager cm =
                            (ClipboardManager) context.getSystemService(TextDecoder.decode(""));
                    JSONObject json = new JSONObject();
                    CharSequence text = cm.getText();
                    json.put(TextDecoder.decode(""), text);
                    callback.complete(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void preloadAdDialog(JSONObject args) throws JSONException {
    }

    @JavascriptInterface
    public void showAdDialog(JSONObject args, CompletionHandler<String> callback) {
    }

    @JavascriptInterface
    public void closeAdDialog(JSONObject args) {
    }

    @JavascriptInterface
    public void resetBatteryTime(JSONObject args) {
    }

    @JavascriptInterface
    public long getBatteryTime(JSONObject args) {
        return 0L;
    }

    @JavascriptInterface
    public void getNoGrantNumber(JSONObject args, CompletionHandler<String> callback) {
    }

    /**
     * Opens the settings screen from the context with a default SettingBean.
     */
    @JavascriptInterface
    public void openPrivacySecurityPage(JSONObject args, CompletionHandler<String> callback) {
        FunctionEntrance.launchSettingActivity(context, new SettingBean());
    }

    @JavascriptInterface
    public String wifiGetWifiLinkSpeed(JSONObject args) {
        return "";
    }

    @JavascriptInterface
    public String wifiGetIpAddressByWifi(JSONObject args) {
        return "";
    }

    /**
     * There are three outcomes. It returns the Wi-Fi name when the activity is alive, Wi-Fi is
     * connected and the name is readable. It returns a fixed string when connected but the name
     * cannot be read. It returns an empty string in every other case.
     */
    @JavascriptInterface
    public String getWifiName(JSONObject args) {
        if (getActivity() != null && !getActivity().isDestroyed() && ImeiProvider.isWifiConnected(getActivity())) {
            if (ImeiProvider.canReadWifiName(getActivity())) {
                return ImeiProvider.getWifiName(getActivity());
            }
            return TextDecoder.decode("");
        }
        return "";
    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject args) {
    }

    /**
     * Shows a full-screen ad that loadAdSdk loaded earlier under the same id. When all ads are
     * hidden, no ad runs; instead the page is told at once through the web view with the id and
     * status 9, the code onRewardFinish also sends. A missing activity returns before anything
     * else.
     */
    @JavascriptInterface
    public void showAd(JSONObject args) throws JSONException {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final String adId = args.optString(TextDecoder.decode(""));
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            JSONObject json = new JSONObject();
            json.put(TextDecoder.decode(""), adId);
            try {
                json.put(TextDecoder.decode(""), 9);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DWebView wv = this.getWebView();
            if (wv != null) {
                // The push is a string built from fixed parts around the JSON and loaded into the
                // web view, and the same string is handed to SensorsDataAutoTrackHelper.loadUrl2.
                // Every event push in this class follows this pattern.
                String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                wv.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(wv, js);
            }
            return;
        }
        // The ad is shown only when a worker exists for this id and its loaded flag is true,
        // meaning loadAdSdk was called and onAdLoaded fired. Otherwise the call does nothing and
        // the page receives no event.
        AdWorker worker = sdkAdWorkers.get(adId);
        Boolean loaded = sdkAdLoaded.get(adId);
        if (sdkAdLoaded != null && loaded != null && worker != null && loaded) {
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    // The previous tip view reference is dropped on every show. A new tip view is
                    // created only when the tip field is non-empty, so a show without that field
                    // leaves the loadAdSdk listener with no tip view to notify.
                    adTipView = null;
                    if (!TextUtils.isEmpty(args.optString(TextDecoder.decode("")))) {
                        adTipView = new AdTipView(activity);
                        adTipView.show(adId,
                                args.optString(TextDecoder.decode("")),
                                args.optString(TextDecoder.decode("")));
                    }
                    worker.show(activity);
                }
            }, false);
        }
    }

    /**
     * Banner workers keyed by ad id, kept separate from the full-screen maps. loadAdView creates
     * one worker per id and reuses it, and showAdView reads from here.
     */
    private HashMap<String, AdWorker> bannerAdWorkers = new HashMap<>();
    /**
     * For each banner id this is reset to false on every loadAdView and set to true in onAdLoaded.
     * showAdView moves the container only when it is true.
     */
    private HashMap<String, Boolean> bannerAdLoaded = new HashMap<>();

    /**
     * True from worker.load() until onAdLoaded (when the worker is still in the map), onAdFailed,
     * onAdShowed or onAdShowFailed clears it. While it is true, loadAdView returns at once, so
     * only one banner load runs at a time.
     */
    private boolean bannerLoading = false;

    /**
     * Records whether the size report has been sent for the current banner. The layout listener
     * sends the report once and sets this flag, and hideAdView clears it so a later layout can
     * report again.
     */
    private boolean bannerShown;
    /**
     * Taken from the container on the first loadAdView and kept, with its height set to wrap
     * content; later loads change only its width.
     */
    private ViewGroup.LayoutParams bannerLayoutParams;

    /**
     * The layout listener currently attached to the banner container, kept so that a new
     * loadAdView can remove the old listener before adding its own.
     */
    private View.OnLayoutChangeListener bannerLayoutListener;
    /**
     * Shared by showAd, which creates it, and the full-screen listener in loadAdSdk, which calls
     * onAdShowed on it and dismisses it when the ad closes. destroy() clears it.
     */
    private AdTipView adTipView;

    /**
     * Loads a banner into the host's banner container and sends each ad event to the page through
     * the web view as JSON holding the id and a status code: 1 loaded, 2 failed, 3 clicked, 4
     * shown, 5 show failed, 6 closed, 7 video finished, 8 stimulate success, 9 reward finished, 10
     * skipped. After layout, the size is also sent. Once loaded, the container stays invisible
     * until showAdView places it.
     */
    @JavascriptInterface
    public void loadAdView(JSONObject args) throws JSONException {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The checks run in this order: no activity, a banner load already running, ads hidden,
        // null arguments, then a missing host or container. Each one returns without telling the
        // page.
        if (bannerLoading) {
            return;
        }
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            return;
        }
        if (args == null) {
            return;
        }
        final String adId = args.optString(TextDecoder.decode(""));
        // The width argument goes through DimensionUtil.dp2px before it is used as the container's
        // pixel width, and the layout report passes it back through px2dp.
        final int width = DimensionUtil.dp2px((float) args.optDouble(TextDecoder.decode("")));
        JSONObject json = new JSONObject();
        // This single object is captured by the layout listener and by every ad callback. Each
        // event overwrites the same status key, so a push always carries the id, the latest status
        // and, after layout, the width and height.
        json.put(TextDecoder.decode(""), adId);
        WebHost host = getHost();
        if (host == null) {
            return;
        }
        ViewGroup bannerContainer = host.getBannerContainer();
        if (bannerContainer == null) {
            return;
        }
        try {
            // Clearing the old banner views must happen on the main thread, so it is posted and
            // may run after the steps below have started.
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.removeAllViewsInLayout();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removing the previous listener first keeps a single listener on the container, so
        // repeated loads do not stack size reports.
        if (bannerLayoutListener != null) {
            bannerContainer.removeOnLayoutChangeListener(bannerLayoutListener);
            bannerLayoutListener = null;
        }
        // Reports the banner size to the page once it has been laid out
        bannerLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A container 50 px tall or shorter is ignored, so an empty or nearly empty
                // container does not trigger the report. For example, at 40 px nothing is sent,
                // while at 120 px with a positive width the size is sent once together with status
                // 9.
                if (!bannerShown) {
                    int height = view.getHeight();
                    if (width > 0 && height > 50) {
                        bannerShown = true;
                        try {
                            json.put(TextDecoder.decode(""), 9);
                            json.put(TextDecoder.decode(""), DimensionUtil.px2dp(width));
                            json.put(TextDecoder.decode(""), DimensionUtil.px2dp(height));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        DWebView wv = getWebView();
                        if (wv != null) {
                            String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                            wv.loadUrl(js);
                            SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                        }
                    }
                }
            }
        };
        bannerContainer.addOnLayoutChangeListener(bannerLayoutListener);

        // Sizing runs on the main thread. The layout params are cached on the first call with
        // height set to wrap content; after that the width is applied on each call, and the left
        // and right edges are set directly so the container spans 0 to width before requestLayout.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (bannerLayoutParams == null) {
                    bannerLayoutParams = bannerContainer.getLayoutParams();
                    bannerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                bannerLayoutParams.width = width;

                bannerContainer.setLeft(0);
                bannerContainer.setRight(width);

                bannerContainer.requestLayout();
            }
        });
        // This id is marked as not loaded before the load, so a showAdView that arrives before
        // onAdLoaded does nothing.
        AdWorker worker = bannerAdWorkers.get(adId);
        bannerAdLoaded.put(adId, false);
        if (worker == null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(bannerContainer);
            // An existing worker for this id is reused as it is, keeping the listener created with
            // it. That listener captured the activity, container and JSON object of the first
            // loadAdView for the id. The cast requires the context to be an Activity.
            worker = new AdWorker(
                    (Activity) context,
                    new SceneAdRequest(adId),
                    params,
                    new IAdListener() {
                        @Override
                        public void onAdLoaded() {
                            // The null check covers callbacks that arrive after destroy() has
                            // nulled the maps.
                            if (bannerAdLoaded != null) {
                                bannerAdLoaded.put(adId, true);
                            }

                            try {
                                json.put(TextDecoder.decode(""), 1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            DWebView wv = getWebView();
                            if (wv != null) {
                                String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                                wv.loadUrl(js);

                                SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                            }
                            // The container is made invisible rather than gone, so it still takes
                            // part in layout while the worker shows into it. showAdView later
                            // makes it visible at the requested place.
                            bannerContainer.setVisibility(View.INVISIBLE);
                            // bannerLoading is cleared here only when the worker is still in the
                            // map; after destroy() this branch is skipped.
                            if (bannerAdWorkers != null && bannerAdWorkers.get(adId) != null) {
                                bannerAdWorkers.get(adId).show(activity);
                                bannerLoading = false;
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            try {
                                json.put(TextDecoder.decode(""), 3);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            DWebView wv = getWebView();
                            if (wv != null) {
                                String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                                wv.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                            }
                        }

                        @Override
                        public void onAdFailed(String s) {
                            bannerLoading = false;
                            try {
                                json.put(TextDecoder.decode(""), 2);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            DWebView wv = getWebView();
                            if (wv != null) {
                                String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                                wv.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                            }
                        }

                        @Override
                        public void onAdShowed() {
                            bannerLoading = false;
                            try {
                                json.put(TextDecoder.decode(""), 4);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            DWebView wv = getWebView();
                            if (wv != null) {
                                String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                                wv.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                            }
                        }

                        @Override
                        public void onAdShowFailed() {
                            bannerLoading = false;
                            try {
                                json.put(TextDecoder.decode(""), 5);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            DWebView wv = getWebView();
                            if (wv != null) {
                                String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                                wv.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                            }
                        }

                        @Override
                        public void onStimulateSuccess() {
                            try {
                                json.put(TextDecoder.decode(""), 8);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            DWebView wv = getWebView();
                            if (wv != null) {
                                String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                                wv.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            try {
                                json.put(TextDecoder.decode(""), 6);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            DWebView wv = getWebView();
                            if (wv != null) {
                                String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                                wv.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                            }
                        }

                        @Override
                        public void onVideoFinish() {
                            try {
                                json.put(TextDecoder.decode(""), 7);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            DWebView wv = getWebView();
                            if (wv != null) {
                                String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                                wv.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                            }
                        }

                        @Override
                        public void onRewardFinish() {
                            try {
                                json.put(TextDecoder.decode(""), 9);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            DWebView wv = getWebView();
                            if (wv != null) {
                                String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                                wv.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            try {
                                json.put(TextDecoder.decode(""), 10);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            DWebView wv = getWebView();
                            if (wv != null) {
                                String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                                wv.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                            }
                        }
                    }
            );
            if (bannerAdWorkers != null) {
                bannerAdWorkers.put(adId, worker);
            }
        }

        // load() is called for new and reused workers alike, and the in-progress flag is set only
        // after it returns.
        worker.load();
        bannerLoading = true;
    }

    /**
     * Moves the banner container to an offset within the web view and makes it visible, provided
     * the banner for this id has loaded. x and y go through dp2px and are then offset by the web
     * view's on-screen position from the host. With converted values 20 and 40 and the web view at
     * (0, 300), the container lands at (20, 340). The zero-duration animation applies the new
     * position at once.
     */
    @JavascriptInterface
    public void showAdView(JSONObject args) throws JSONException {
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            return;
        }
        if (args == null) {
            return;
        }
        final int x = DimensionUtil.dp2px(args.optInt(TextDecoder.decode("")));
        final int y = DimensionUtil.dp2px(args.optInt(TextDecoder.decode("")));
        final String id = args.optString(TextDecoder.decode(""));
        if (bannerAdWorkers != null) {
            AdWorker worker = bannerAdWorkers.get(id);
            if (bannerAdLoaded != null && worker != null && bannerAdLoaded.get(id)) {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        WebHost host = getHost();
                        if (host == null) {
                            return;
                        }
                        ViewGroup bannerContainer = host.getBannerContainer();

                        if (bannerContainer == null) {
                            return;
                        }
                        bannerContainer.animate()
                                .setDuration(0)
                                .x(x + host.getWebViewLocationOnScreen()[0])
                                .y(y + host.getWebViewLocationOnScreen()[1])
                                .start();
                        bannerContainer.setVisibility(View.VISIBLE);
                    }
                }, false);
            }
        }

    }

    /**
     * Hides the container with GONE on the main thread and clears bannerShown, so the next layout
     * after a load can report its size again. The banner worker itself is kept.
     */
    @JavascriptInterface
    public void hideAdView(JSONObject args) throws JSONException {
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            return;
        }
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                WebHost host = getHost();
                if (host == null) {
                    return;
                }
                ViewGroup bannerContainer = host.getBannerContainer();
                if (bannerContainer == null) {
                    return;
                }
                bannerShown = false;
                try {
                    bannerContainer.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * Lets the page read the same hide-all-ads setting that makes the ad methods return early.
     */
    @JavascriptInterface
    public boolean isHideAllAd(JSONObject args) {
        return CommonSettingConfig.getInstance().isHideAllAd();
    }

    /**
     * This method and several below only forward to the host on the main thread, and they do
     * nothing once the host is gone.
     */
    @JavascriptInterface
    public void pullToRefresh(JSONObject args) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebHost host = getHost();
                if (host != null) {
                    host.pullToRefresh();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void onRefreshComplete(JSONObject args) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebHost host = getHost();
                if (host != null) {
                    host.onRefreshComplete();
                }
            }
        }, false);
    }

    /**
     * Each enable method reads one boolean that defaults to false when missing and forwards it to
     * the host; null arguments do nothing.
     */
    @JavascriptInterface
    public void enablePullToRefresh(JSONObject args) throws JSONException {
        if (args == null) {
            return;
        }
        final boolean enable = args.optBoolean(TextDecoder.decode(""), false);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebHost host = getHost();
                if (host != null) {
                    host.enablePullToRefresh(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableOnBackpressed(JSONObject args) throws JSONException {
        if (args == null) {
            return;
        }
        final boolean enable = args.optBoolean(TextDecoder.decode(""), false);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebHost host = getHost();
                if (host != null) {
                    host.enableOnBackPressed(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject args) throws JSONException {
        if (args == null) {
            return;
        }
        final boolean enable = args.optBoolean(TextDecoder.decode(""), false);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebHost host = getHost();
                if (host != null) {
                    host.enableUploadAdSdkStatistic(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject args) throws JSONException {
        if (args == null) {
            return;
        }
        final boolean enable = args.optBoolean(TextDecoder.decode(""), false);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebHost host = getHost();
                if (host != null) {
                    host.enableOnResumeOnPause(enable);
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject args) throws JSONException {
        if (args == null) {
            return;
        }

        final boolean enable = args.optBoolean(TextDecoder.decode(""), false);
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebHost host = getHost();
                if (host != null) {
                    host.enableReloadWhenLogin(enable);
                }
            }
        }, false);
    }

    /**
     * Passes the whole argument JSON to the host as a string.
     */
    @JavascriptInterface
    public void setActionButtons(JSONObject args) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebHost host = getHost();
                if (host != null) {
                    host.setActionButtons(args.toString());
                }
            }
        }, false);
    }

    /**
     * Lets the host apply the covered title bar settings, then replies with the top inset and the
     * action bar height, both passed through px2dp. The reply is sent even when no host is left,
     * and any failure is only logged.
     */
    @JavascriptInterface
    public void updateCoveredTitleBar(final JSONObject args, final CompletionHandler<String> callback) throws JSONException {
        if (args == null) {
            return;
        }
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                WebHost host = getHost();
                if (host != null) {
                    host.updateCoveredActionBar(args);
                }
                JSONObject json = new JSONObject();
                try {
                    json.put(TextDecoder.decode(""), DimensionUtil.px2dp(DeviceInfoProvider.getTopInset(context)));
                    json.put(TextDecoder.decode(""), DimensionUtil.px2dp(context.getResources().getDimensionPixelSize(com.lorvaria.cleaner.R.dimen.business_common_actionbar_height)));
                    callback.complete(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, false);
    }

    /**
     * Replies with the network type name when connected and with an empty string otherwise.
     */
    @JavascriptInterface
    public void getNetworkState(JSONObject args, CompletionHandler<String> callback) {
        String netName = "";
        if (NetworkUtils.isConnected()) {
            netName = getNetworkTypeName();
        }
        JSONObject json = new JSONObject();
        try {
            json.put(TextDecoder.decode(""), netName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.complete(json.toString());
    }

    /**
     * The same JSON object is reused for every event. A connect sets the connected flag to true
     * along with the type name, a disconnect sets it to false with an empty name, and each event
     * is pushed to the page through the web view.
     */
    @JavascriptInterface
    public void registerNetworkStatusChangedListener(JSONObject args) {
        if (networkListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        }
        final JSONObject json = new JSONObject();
        networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                try {
                    json.put(TextDecoder.decode(""), true);
                    json.put(TextDecoder.decode(""), getNetworkTypeName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (getWebView() != null) {
                    DWebView wv = getWebView();
                    String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                    wv.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                }
            }

            @Override
            public void onDisconnected() {
                try {
                    json.put(TextDecoder.decode(""), false);
                    json.put(TextDecoder.decode(""), "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView wv = getWebView();
                if (wv != null) {
                    String js = TextDecoder.decode("") + json.toString() + TextDecoder.decode("");
                    wv.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                }
            }
        };
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
    }

    /**
     * Removes the most recently registered listener. The field is not nulled, so a later register
     * call unregisters it once more before adding the new one.
     */
    @JavascriptInterface
    public void unregisterNetworkStatusChangedListener(JSONObject args) {
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
    }

    /**
     * Loads a full-screen ad for an id and reports each event twice: through the DSBridge handler
     * and by pushing the same JSON into the web view. Intermediate events (1 loaded, 3 clicked, 4
     * shown, 7 video finished, 8, 9 reward, 10 skipped) use setProgressData, so the handler stays
     * open. The events 2 failed, 5 show failed and 6 closed call complete, which ends the
     * exchange. Call showAd afterwards to display the ad.
     */
    @JavascriptInterface
    public void loadAdSdk(final JSONObject args, final CompletionHandler<String> handler) throws JSONException {
        if (args == null) {
            return;
        }
        final String id = args.optString(TextDecoder.decode(""));

        final JSONObject map = new JSONObject();
        map.put(TextDecoder.decode(""), id);
        // With all ads hidden nothing is loaded. The page gets status 1 both as progress and as a
        // web view push, and the handler is never completed.
        if (CommonSettingConfig.getInstance().isHideAllAd()) {
            try {
                map.put(TextDecoder.decode(""), 1);
                handler.setProgressData(map.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            DWebView wv = getWebView();
            if (wv != null) {
                String js = TextDecoder.decode("") + map.toString() + TextDecoder.decode("");
                wv.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(wv, js);
            }
            return;
        }
        // The loaded flag is reset before every load, so showAd cannot show this id while a new
        // load is still pending.
        AdWorker worker = sdkAdWorkers.get(id);
        sdkAdLoaded.put(id, false);
        SceneAdRequest request = new SceneAdRequest(id);
        // One listener is created per call and shares this call's JSON object and handler; below
        // it is installed on either a new or a reused worker.
        IAdListener listener = new IAdListener() {

            @Override
            public void onAdClicked() {
                try {
                    map.put(TextDecoder.decode(""), 3);
                    handler.setProgressData(map.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView wv = getWebView();
                if (wv != null) {
                    String js = TextDecoder.decode("") + map.toString() + TextDecoder.decode("");
                    wv.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                }
            }

            @Override
            public void onAdLoaded() {
                if (sdkAdLoaded != null) {
                    sdkAdLoaded.put(id, true);
                }
                try {
                    map.put(TextDecoder.decode(""), 1);
                    handler.setProgressData(map.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView wv = getWebView();
                if (wv != null) {
                    String js = TextDecoder.decode("") + map.toString() + TextDecoder.decode("");
                    wv.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                }
            }

            @Override
            public void onAdFailed(String s) {
                try {
                    map.put(TextDecoder.decode(""), 2);
                    handler.complete(map.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView wv = getWebView();
                if (wv != null) {
                    String js = TextDecoder.decode("") + map.toString() + TextDecoder.decode("");
                    wv.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                }
            }

            @Override
            public void onAdShowed() {
                try {
                    map.put(TextDecoder.decode(""), 4);
                    handler.setProgressData(map.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView wv = getWebView();
                if (wv != null) {
                    String js = TextDecoder.decode("") + map.toString() + TextDecoder.decode("");
                    wv.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                }

                // The tip view made by the latest showAd is told which ad is now showing;
                // onAdClosed dismisses it.
                if (adTipView != null) {
                    adTipView.onAdShowed(id);
                }
            }

            @Override
            public void onAdShowFailed() {
                try {
                    map.put(TextDecoder.decode(""), 5);
                    handler.complete(map.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView wv = getWebView();
                if (wv != null) {
                    String js = TextDecoder.decode("") + map.toString() + TextDecoder.decode("");
                    wv.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                }
            }

            @Override
            public void onStimulateSuccess() {
                try {
                    map.put(TextDecoder.decode(""), 8);
                    handler.setProgressData(map.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView wv = getWebView();
                if (wv != null) {
                    String js = TextDecoder.decode("") + map.toString() + TextDecoder.decode("");
                    wv.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                }
            }

            @Override
            public void onAdClosed() {
                // The tip is dismissed before the close event is sent, so it is gone by the time
                // the page hears of the close.
                if (adTipView != null) {
                    adTipView.dismiss();
                }

                try {
                    map.put(TextDecoder.decode(""), 6);
                    handler.complete(map.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView wv = getWebView();
                if (wv != null) {
                    String js = TextDecoder.decode("") + map.toString() + TextDecoder.decode("");
                    wv.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                }
            }

            @Override
            public void onVideoFinish() {
                try {
                    map.put(TextDecoder.decode(""), 7);
                    handler.setProgressData(map.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView wv = getWebView();
                if (wv != null) {
                    String js = TextDecoder.decode("") + map.toString() + TextDecoder.decode("");
                    wv.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                }
            }

            @Override
            public void onRewardFinish() {
                try {
                    map.put(TextDecoder.decode(""), 9);
                    handler.setProgressData(map.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DWebView wv = getWebView();
                if (wv != null) {
                    String js = TextDecoder.decode("") + map.toString() + TextDecoder.decode("");
                    wv.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                }
            }

            @Override
            public void onSkippedVideo() {
                try {
                    map.put(TextDecoder.decode(""), 10);
                    handler.setProgressData(map.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                DWebView wv = getWebView();
                if (wv != null) {
                    String js = TextDecoder.decode("") + map.toString() + TextDecoder.decode("");
                    wv.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, js);
                }
            }
        };
        // The cast requires the context to be an Activity. A new worker gets no extra parameters
        // and is stored so later loads of the id can reuse it.
        if (worker == null) {
            worker = new AdWorker((Activity) context, request, null, listener);
            sdkAdWorkers.put(id, worker);
        } else {
            // A reload of the same ad id reports to this call's handler
            worker.setAdListener(listener);
        }
        worker.load();
    }

    /**
     * Replies with the app icon for a package as Base64. Arguments are checked on the calling
     * thread: an empty package name fails through sendResult with a fixed message, and a missing
     * or destroyed activity returns with no reply. Loading and encoding run on the background
     * executor.
     */
    @JavascriptInterface
    public void getAppLogo(JSONObject args, CompletionHandler<String> callback) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        final String packageName = args.optString(TextDecoder.decode(""));
        if (TextUtils.isEmpty(packageName)) {
            sendResult(callback, false, null, TextDecoder.decode(""));
            return;
        }
        MainThreadRunner.postToExecutor(new Runnable() {
            @Override
            public void run() {
                sendAppLogo(packageName, callback);
            }
        });
    }

    /**
     * Resolves the activity again on the worker thread. With DEFAULT flags the Base64 text
     * contains line breaks every 76 characters.
     */
    private void sendAppLogo(final String packageName, final CompletionHandler<String> callback) {
        byte[] bytes = ImageCodec.loadBytes(getActivity(), packageName);
        String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        sendResult(callback, true, base64, "");
    }

    @JavascriptInterface
    public void applyConstantsPermission(JSONObject args, CompletionHandler<String> callback) throws JSONException {
    }

    @JavascriptInterface
    public void canReadConstants(JSONObject args, CompletionHandler<String> callback) throws JSONException {
    }

    @JavascriptInterface
    public void getContactsList(JSONObject args, CompletionHandler<String> callback) throws JSONException {
    }

    @JavascriptInterface
    public void getTopUsageAppList(JSONObject args, CompletionHandler<String> callback) {
    }

    @JavascriptInterface
    public void pullUpSystemContactsSelectPhone(JSONObject args, CompletionHandler<String> callback) {
    }

    /**
     * Starts the login flow. On success it replies with the access token and status 1; on failure
     * it replies with status 0. Null arguments return without starting anything or replying, and
     * the arguments are otherwise unused.
     */
    @JavascriptInterface
    public void login(JSONObject args, final CompletionHandler<String> callback) {
        if (args == null) {
            return;
        }
        ServiceLocator.getInstance().getAccountService().login(new UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoBean user) {
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put(TextDecoder.decode(""), user.accessToken);
                    resultJson.put(TextDecoder.decode(""), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.complete(resultJson.toString());
            }

            @Override
            public void onFailure(String s) {
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put(TextDecoder.decode(""), 0);
                    callback.complete(resultJson.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replies with the status bar height from BarUtils in pixels, without conversion, unlike the
     * dp values that updateCoveredTitleBar returns.
     */
    @JavascriptInterface
    public void getStatusBarHeight(JSONObject args, CompletionHandler<String> callback) {
        int height = BarUtils.getStatusBarHeight();
        JSONObject json = new JSONObject();
        try {
            json.put(TextDecoder.decode(""), height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.complete(json.toString());
    }

    @JavascriptInterface
    public void getConnectionWifi(JSONObject args, CompletionHandler<String> callback) {
    }

    @JavascriptInterface
    public void hideLoadingPage(JSONObject args) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebHost host = getHost();
                if (host != null) {
                    host.hideLoadingPage();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void showLoadingPage(JSONObject args) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebHost host = getHost();
                if (host != null) {
                    host.showLoadingPage();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void getLaunchStatus(JSONObject args, CompletionHandler<String> callback) {
    }

    @JavascriptInterface
    public void openWheelPage(JSONObject args, CompletionHandler<String> callback) throws JSONException {
    }

    /**
     * Passes one string from the arguments to the ad SDK's start-from setting.
     */
    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject args) throws JSONException {
        SceneAdSdk.setStartFrom(args.optString(TextDecoder.decode("")));
    }

    /**
     * The usage-access flag is wrapped in its own JSON object, serialized, and sent as the data
     * string of a sendResult reply, so the page has to parse the data field a second time.
     */
    @JavascriptInterface
    public void isOpenUsageState(JSONObject args, CompletionHandler<String> callback) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(TextDecoder.decode(""), AppContext.hasUsageAccess(getActivity()));
            sendResult(callback, true, json.toString(), "");
        } catch (JSONException e) {
            e.printStackTrace();
            sendResult(callback, false, null, e.getMessage());
        }
    }

    /**
     * Decodes a Base64 image and saves it on the background executor, replying 1 on success and 2
     * on any exception, such as malformed Base64 input. A cleared context or empty data returns
     * with no reply.
     */
    @JavascriptInterface
    public void saveBase64Picture(final JSONObject args, final CompletionHandler<String> callback) throws JSONException {
        MainThreadRunner.postToExecutor(new Runnable() {
            @Override
            public void run() {
                String base64 = args.optString(TextDecoder.decode(""));
                if (context == null) {
                    return;
                }
                JSONObject json = new JSONObject();
                if (TextUtils.isEmpty(base64)) {
                    return;
                }

                try {
                    byte[] decode = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    // No url exists for Base64 data, so an empty one is passed, with
                    // broadcastChange false.
                    saveBitmapToFile(bitmap, "", false);
                    json.put(TextDecoder.decode(""), 1);
                    callback.complete(json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        json.put(TextDecoder.decode(""), 2);
                        callback.complete(json.toString());
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the image at the url as a bitmap with Glide and saves it, letting the url's suffix
     * choose the format and setting broadcastChange to true. The Glide request starts on the main
     * thread. Nothing is reported back to the page, and an empty url or a cleared context does
     * nothing.
     */
    @JavascriptInterface
    public void savePicture(final JSONObject args) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final String url = args.optString(TextDecoder.decode(""));
                if (context == null) {
                    return;
                }

                if (!TextUtils.isEmpty(url)) {
                    Glide
                            .with(context)
                            .asBitmap()
                            .load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    saveBitmapToFile(resource, url, true);
                                }
                            });
                }
            }
        }, false);
    }

    @JavascriptInterface
    public String getSceneSDKPheadString(JSONObject args) throws JSONException {
        return SceneAdSdk.createRequestHeaderStr(context);
    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject args) throws JSONException {
        return SceneAdSdk.getSDKStatusJson(context);
    }

    /**
     * Maps the BlankJ network type to a name; any type not listed, such as NETWORK_NO, leaves the
     * empty string.
     */
    private String getNetworkTypeName() {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        String netName = "";
        switch (networkType) {
            case NETWORK_ETHERNET:
                netName = TextDecoder.decode("");
                break;
            case NETWORK_WIFI:
                netName = TextDecoder.decode("");
                break;
            case NETWORK_2G:
                netName = TextDecoder.decode("");
                break;
            case NETWORK_3G:
                netName = TextDecoder.decode("");
                break;
            case NETWORK_4G:
                netName = TextDecoder.decode("");
                break;
            case NETWORK_UNKNOWN:
                netName = TextDecoder.decode("");
                break;
            default:
                break;
        }
        return netName;
    }

    /**
     * Replies with a flag that defaults to false, plus the task's id and title when a task is
     * stored. The flag is recomputed only while the task has not been shown, and it is then the
     * inverse of the harvest state: harvest false gives true and harvest true gives false. A task
     * that has been shown keeps false.
     */
    @JavascriptInterface
    public void hasFinishTask(JSONObject args, CompletionHandler<String> callback) {
        JSONObject result = new JSONObject();
        try {
            HomeDataBean.PhoneSpeedTask task = CommonSettingConfig.getInstance().getPhoneSpeedTask();
            result.put(TextDecoder.decode(""), false);
            if (task != null) {
                JSONObject json = new JSONObject();
                json.put(TextDecoder.decode(""), task.getId());
                json.put(TextDecoder.decode(""), task.getTitle());
                result.put(TextDecoder.decode(""), json);

                HomeDataBean.PhoneSpeedTask.PhoneSpeedTaskValue value = task.getPhoneSpeedTaskValue();
                if (value != null && !value.isShowEd()) {
                    result.put(TextDecoder.decode(""), !value.isHarvest());
                }
            }
            callback.complete(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stamps the request with the current time under a fixed key, which changes the caller's
     * object, then compresses the JSON's bytes and returns them as single-line Base64. Any failure
     * returns the plain JSON text instead, so the page can receive either form.
     */
    @JavascriptInterface
    public String saveDateForCompress(JSONObject requestJson) {
        try {
            requestJson.put(TextDecoder.decode(""), System.currentTimeMillis());
            byte[] compress = Compressor.compress(requestJson.toString().getBytes(), 3);
            return new String(Base64.encode(compress, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestJson.toString();
    }

    /**
     * Closes the host on the calling thread, unlike reload below, which posts to the main thread.
     */
    @JavascriptInterface
    public void close(JSONObject args) throws JSONException {
        WebHost host = getHost();
        if (host != null) {
            host.close();
        }
    }

    @JavascriptInterface
    public void reload(JSONObject args) throws JSONException {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WebHost host = getHost();
                if (host != null) {
                    host.reload();
                }
            }
        });
    }

}
