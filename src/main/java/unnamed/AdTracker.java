/*
 * Works out whether this install counts as natural traffic and which channel it came from, by
 * asking a server and keeping the answer in memory and in preferences. Two paths share that state:
 * queryPrejudgeNature queues PrejudgeResultCallback objects and starts requestPrejudgeNature or
 * requestDeviceActivate, whose listeners return through finishPrejudgeResult or
 * handleActivateResult into dispatchPrejudgeResult. queryAttribution parks one
 * DeviceActivateResultCallback and, through postStateChange, reaches requestAttribution and
 * finishActivateResult. Requests wait for the isResumed, hasPermission and stateReady flags, and
 * parked work is restarted by handleEventState and onVisibilityChanged. A host-supplied
 * CustomAttributionController can give a verdict that resolveNatureChannel prefers over the
 * server's flag.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.PrejudgeNatureBean;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备激活归因管理
 */
public class AdTracker {

    /**
     * The attribution fields hold the last values given to saveActivateState, or what
     * loadSavedState read back at startup.
     */
    public int attributionType;
    public boolean isAttributionSuccess;
    /**
     * Verdict from a custom attribution controller; null means none was given, and
     * resolveNatureChannel then falls back to isNatureChannel.
     */
    public Boolean logicNatureOverride;
    /**
     * 渠道
     */
    private String activityChannel;
    /**
     * Parsed body of the last successful requestAttribution; its customizeCodeList is what
     * reportCustomEvent filters on.
     */
    private DeviceActivateBean activateBean;
    /**
     * 是否是自然量
     */
    private boolean isNatureChannel;


    /**
     * 设备激活请求重试次数
     */
    private int deviceActivateRetryCount = 0;
    /**
     * 自然量验证次数
     */
    private int prejudgeNatureRetryCount = 0;
    /**
     * 归因请求重试次数
     */
    private int attributionRetryCount = 0;

    /**
     * Stops overlapping requestDeviceActivate calls; cleared by its error handler or by
     * handleActivateResult.
     */
    private boolean deviceActivateRequesting;
    //当日是否已经拉取过了
    private boolean checkedToday;
    /**
     * Stops overlapping requestPrejudgeNature calls; cleared by its error handler or by
     * finishPrejudgeResult.
     */
    private boolean prejudgeRequesting;

    //本地数据读取完成
    private boolean prefsLoaded = false;
    /**
     * Set when the host reports the tracker hidden; this class only ever sets it to true, after
     * which queryAttribution and the switch-off path of queryPrejudgeNature answer code -2.
     */
    private boolean activateDisabled;
    //标记已resume
    private boolean isResumed = false;
    //获取权限标识
    private boolean hasPermission = false;
    //事件状态标记
    private boolean stateReady = false;
    //是否等待执行
    private boolean prejudgePending;
    //正在进行激活
    private boolean activateInProgress;

    /**
     * Preference store opened in the constructor; every persisted attribution field is read from
     * and written to it.
     */
    private SharePrefenceUtils prefs;
    //上次检查时间
    private long lastCheckTime;
    /**
     * Copy-on-write so additions during the loop in dispatchPrejudgeResult do not break the
     * iteration; emptied after every dispatch.
     */
    private List<PrejudgeResultCallback> pendingCallbacks;
    /**
     * Only one attribution caller is held; a second queryAttribution before a result replaces the
     * first.
     */
    private DeviceActivateResultCallback pendingCallback;



    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built tracker to other
     * threads.
     */
    private static volatile AdTracker instance;

    /**
     * Lazily builds the single tracker; the inner null check stops two threads that both passed
     * the outer check from creating two instances.
     */
    public static AdTracker getInstance() {
        if (instance == null) {
            synchronized (AdTracker.class) {
                if (instance == null) {
                    instance = new AdTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Reads permission and stored state once; loadSavedState must run after prefs is assigned
     * because it reads from it.
     */
    private AdTracker() {
        if (ContextCompat.checkSelfPermission(SceneAdSdk.getApplication(), TextDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }

        prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), TextDecoder.decode(""));
        pendingCallbacks = new CopyOnWriteArrayList<>();
        loadSavedState();
    }

    /**
     * Initialises AdSourceManager with the SDK params, but only for a non-natural install and only
     * when params exist.
     */
    private void applySceneParams() {
        if (resolveNatureChannel()) {
            return;
        }
        if (SceneAdSdk.getParams() != null) {
            AdSourceManager.getInstance(SceneAdSdk.getParams()).init();
        }
    }

    /**
     * Runs the audit controller's unlockScreen only for a non-natural install and only in the main
     * process.
     */
    private void refreshStatusIfMainProcess() {
        if (resolveNatureChannel()) {
            return;
        }
        if (!SceneAdSdk.isMainProcess(SceneAdSdk.getApplication())) {
            return;
        }
        AdAuditController.getInstance().unlockScreen();
    }

    /**
     * Formats both timestamps with one pattern and compares the text, so the result depends only
     * on the fields that pattern prints, in the default time zone.
     */
    private boolean isSameDay(long timestamp1, long timestamp2) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(TextDecoder.decode(""));
        String day1 = dateFormat.format(timestamp1);
        String day2 = dateFormat.format(timestamp2);
        return day1.equals(day2);
    }

    /**
     * Null callbacks are dropped; if the list was cleared to null a plain list replaces it.
     */
    private void addPrejudgeCallback(PrejudgeResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (pendingCallbacks == null) {
            pendingCallbacks = new ArrayList<>();
        }
        pendingCallbacks.add(callback);
    }

    /**
     * Types 1 and 2 set the permission flag on first arrival and retry attribution; types 3 and 4
     * mark state ready once, start any prejudge query parked by queryPrejudgeNature (the nature
     * request when AttributionSwitch is on, otherwise the activate request if resumed) and retry
     * attribution. Other types, or a repeat, do nothing.
     */
    private void handleEventState(int stateType) {
        if (stateType == 1 || stateType == 2) {
            if (!hasPermission) {
                hasPermission = true;
                requestAttribution();
            }
        } else if ((stateType == 3 || stateType == 4) && !stateReady) {
            stateReady = true;
            if (prejudgePending) {
                if (AttributionSwitch.getInstance().isEnabled()) {
                    requestPrejudgeNature();
                } else if (isResumed) {
                    requestDeviceActivate();
                }
            }
            requestAttribution();
        }
    }


    /**
     * Sends the activation request; success goes to DeviceActivateListener, failure is retried at
     * most once.
     */
    private void requestDeviceActivate() {
        if (deviceActivateRequesting) {
            return;
        }
        deviceActivateRequesting = true;
        UserAgentReporter controller = new UserAgentReporter(SceneAdSdk.getApplication().getApplicationContext());
        controller.reportUserAgent(new DeviceActivateListener(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode("") + error.getMessage());
                sendEventStatistics(TextDecoder.decode(""), error.getMessage());
                // Example: the first failure finds the count at 0, raises it to 1 and calls again;
                // a second failure finds 1 and answers queued prejudge callbacks with code 500.
                // The count is not lowered here, so later failures answer 500 straight away.
                if (deviceActivateRetryCount != 0) {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    dispatchPrejudgeResult(bean);
                    // Released before returning so a later call can start a new request.
                    deviceActivateRequesting = false;
                    return;
                }
                deviceActivateRetryCount++;
                LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode(""));
                // Released before calling again, else the guard at the top would return at once.
                deviceActivateRequesting = false;
                requestDeviceActivate();
            }
        });
    }

    /**
     * Same one-retry pattern as requestDeviceActivate, with its own counter and guard, answered
     * through PrejudgeNatureListener.
     */
    private void requestPrejudgeNature() {
        if (prejudgeRequesting) {
            return;
        }
        prejudgeRequesting = true;
        NetReportController controller = new NetReportController(SceneAdSdk.getApplication().getApplicationContext());
        controller.postUserAgent(new PrejudgeNatureListener(this), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode("") + error.getMessage());
                sendEventStatistics(TextDecoder.decode(""), error.getMessage());
                if (prejudgeNatureRetryCount != 0) {
                    PrejudgeNatureBean bean = new PrejudgeNatureBean();
                    bean.code = 500;
                    dispatchPrejudgeResult(bean);
                    prejudgeRequesting = false;
                    return;
                }
                prejudgeNatureRetryCount++;
                LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode(""));
                prejudgeRequesting = false;
                requestPrejudgeNature();
            }
        });
    }

    /**
     * Clears the parked flag; a 200 result that is not natural calls
     * AttributionSwitch.updateState(false, true). Every queued callback then gets the same bean
     * and the queue is emptied, so each caller hears one result.
     */
    private void dispatchPrejudgeResult(PrejudgeNatureBean bean) {
        prejudgePending = false;
        if (bean.code == 200 && !bean.isNature()) {
            AttributionSwitch.getInstance().updateState(false, true);
        }
        if (pendingCallbacks != null) {
            for (PrejudgeResultCallback callback : pendingCallbacks) {
                callback.onResult(bean);
            }
            pendingCallbacks.clear();
        }
    }

    private void markActivated() {
        prefs.putBoolean(TextDecoder.decode(""), true);
    }

    /**
     * Always updates the fields and pushes a non-empty channel into the SDK params; with persist
     * it also writes preferences, where an empty channel or a null override leaves the stored
     * value as it was.
     */
    private void saveActivateState(String channel, boolean nature, int attrType, boolean success, boolean persist, Boolean natureOverride) {
        activityChannel = channel;
        isNatureChannel = nature;
        attributionType = attrType;
        isAttributionSuccess = success;
        logicNatureOverride = natureOverride;

        if (!TextUtils.isEmpty(channel) && SceneAdSdk.getParams() != null) {
            SceneAdSdk.getParams().setActivityChannel(channel);
        }
        if (persist) {
            if (!TextUtils.isEmpty(channel)) {
                prefs.putString(TextDecoder.decode(""), channel);
            }
            prefs.putBoolean(TextDecoder.decode(""), nature);
            prefs.putInt(TextDecoder.decode(""), attrType);
            prefs.putBoolean(TextDecoder.decode(""), success);
            if (natureOverride != null) {
                prefs.putBoolean(TextDecoder.decode(""), natureOverride);
            }
        }
    }

    private void sendEventStatistics(String title, String reason) {
        JSONObject json = new JSONObject();
        try {
            json.put(TextDecoder.decode(""), title);
            // A null reason is replaced by fixed text so the statistic always carries that field.
            if (reason == null) {
                reason = TextDecoder.decode("");
            }
            json.put(TextDecoder.decode(""), reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + json.toString());
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doStatistics(TextDecoder.decode(""), json);
    }

    /**
     * Builds one statistics record from the outcome and attribution values and hands it to
     * StatisticsManager.
     */
    private void sendActivateStatistics(String status, String channel, boolean nature, int attrType, boolean success) {
        JSONObject json = new JSONObject();
        try {
            json.put(TextDecoder.decode(""), status);
            json.put(TextDecoder.decode(""), TextDecoder.decode(""));
            json.put(TextDecoder.decode(""), channel);
            json.put(TextDecoder.decode(""), nature);
            json.put(TextDecoder.decode(""), attrType);
            json.put(TextDecoder.decode(""), success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logi(TextDecoder.decode(""), TextDecoder.decode("") + json.toString());
        StatisticsManager.getIns(SceneAdSdk.getApplication()).doStatistics(TextDecoder.decode(""), json);
    }

    /**
     * Package-level accessors let the listener and runnable classes reach these private methods.
     */
    static void invokeSendActivateStatistics(AdTracker tracker, String status, String channel, boolean nature, int attrType, boolean success) {
        tracker.sendActivateStatistics(status, channel, nature, attrType, success);
    }

    static void invokeHandleActivateResult(AdTracker tracker, DeviceActivateBean bean, Boolean resolveNature) {
        tracker.handleActivateResult(bean, resolveNature);
    }

    static void invokeFinishPrejudgeResult(AdTracker tracker, PrejudgeNatureBean bean, Boolean resolveNature) {
        tracker.finishPrejudgeResult(bean, resolveNature);
    }


    /**
     * Moves event handling onto the UI thread, where the flags and the request paths are driven.
     */
    public void postStateChange(final int type) {
        ThreadUtils.runInUIThread(() -> handleEventState(type));
    }

    /**
     * 是否自然量
     *
     * @return 默认：true 自然量
     */
    public boolean resolveNatureChannel() {
        // A custom controller's verdict, once set, wins over the server's channel flag.
        if (logicNatureOverride != null) {
            return logicNatureOverride;
        }
        return isNatureChannel;
    }

    /**
     * Does nothing while the SDK has no Application.
     */
    public void requestWithCode(final int type) {
        Application app = SceneAdSdk.getApplication();
        if (app == null) {
            return;
        }
        NetReportController controller = new NetReportController(app);
        controller.reportStatus(type);
    }

    /**
     * If the last attribution response lists custom codes, only listed ids are reported, compared
     * as decimal text (id 7 matches "7"); with no response or an empty list every event is
     * reported.
     */
    public void reportCustomEvent(final int eventId, String description) {
        Application app = SceneAdSdk.getApplication();
        if (app == null) {
            return;
        }
        if (activateBean != null) {
            List<String> list = activateBean.customizeCodeList;
            if (list != null && list.size() > 0) {
                boolean shouldReport = activateBean.customizeCodeList.contains(String.valueOf(eventId));
                if (shouldReport) {
                    NetReportController controller = new NetReportController(app);
                    controller.reportEvent(eventId, description);
                } else {
                    LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode("") + eventId + TextDecoder.decode(""));
                }
                return;
            }
        }
        NetReportController controller = new NetReportController(app);
        controller.reportEvent(eventId, description);
    }

    /**
     * Gates run in order: inner attribution switched off, a request already running, a check done
     * on the same day, then the three readiness flags. If a flag is false the call just returns
     * and pendingCallback waits for a later trigger.
     */
    public void requestAttribution() {
        if (SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()) {
            LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }
        if (activateInProgress) {
            return;
        }

        if (checkedToday) {
            long now = System.currentTimeMillis();
            if (isSameDay(now, lastCheckTime)) {
                return;
            }
            // A check from an earlier day is dropped so attribution runs again.
            checkedToday = false;
        }

        if (isResumed && hasPermission && stateReady) {
            activateInProgress = true;
            UserAgentReporter controller = new UserAgentReporter(SceneAdSdk.getApplication().getApplicationContext());
            controller.reportUserAgent(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode("") + response);
                    activateBean = JSON.parseObject(response.toString(), DeviceActivateBean.class);
                    // Marked 200 so consumers reading code treat this bean as a success.
                    activateBean.code = 200;
                    sendActivateStatistics(TextDecoder.decode(""), activateBean.activityChannel, activateBean.isNatureChannel, activateBean.attributionType, activateBean.isAttributionSuccess);

                    //是否有客户返回的逻辑归因方法
                    if (SceneAdSdk.getParams().getCustomAttributionController() != null) {
                        //用户自定义的渠道归因结果（是否是自然量）
                        SceneAdSdk.getParams().getCustomAttributionController().resolveNature(activateBean, new CustomAttributionController.NatureResultCallback() {
                            @Override
                            public void onResult(boolean isLogicNature) {
                                activateBean.isLogicNature = isLogicNature;
                                // The verdict is moved to the UI thread before any state changes,
                                // whichever thread the controller answers on.
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishActivateResult(activateBean, isLogicNature);
                                    }
                                });
                            }
                        });
                    } else {
                        finishActivateResult(activateBean, null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode("") + error.getMessage());
                    sendEventStatistics(TextDecoder.decode(""), error.getMessage());
                    // Released before the retry so the in-progress guard lets it through.
                    activateInProgress = false;
                    // One retry per tracker: the first failure calls again, a later one answers
                    // the parked caller with code 500.
                    if (attributionRetryCount == 0) {
                        attributionRetryCount++;
                        LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode(""));
                        requestAttribution();
                    } else {
                        if (pendingCallback != null) {
                            DeviceActivateBean bean = new DeviceActivateBean();
                            bean.code = 500;
                            pendingCallback.onResult(bean);
                            pendingCallback = null;
                        }
                    }
                }
            });
        }
    }

    /**
     * Answers at once with the cached bean when already checked today, code -1 without network, or
     * code -2 once disabled; otherwise parks the callback and feeds type through handleEventState.
     */
    public void queryAttribution(int type, DeviceActivateResultCallback callback) {
        if (checkedToday) {
            callback.onResult(activateBean);
            return;
        }
        if (!Machine.isNetworkOK(SceneAdSdk.getApplication().getApplicationContext())) {
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -1;
            callback.onResult(bean);
            return;
        }
        if (activateDisabled) {
            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -2;
            callback.onResult(bean);
            return;
        }
        pendingCallback = callback;
        postStateChange(type);
    }

    /**
     * Marks the check time, saves and persists the result, answers the parked caller and releases
     * the in-progress flag.
     */
    private void finishActivateResult(final DeviceActivateBean bean, Boolean resolveNature) {
        AdTracker self = AdTracker.getInstance();
        self.markChecked();
        SceneAdGate.getInstance().onActivateResult(bean);
        saveActivateState(bean.activityChannel, bean.isNatureChannel, bean.attributionType, bean.isAttributionSuccess, true, resolveNature);
        markActivated();
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            if (bean.secondaryAttribution != null) {
                userService.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
            }
        }
        if (pendingCallback != null) {
            pendingCallback.onResult(bean);
            pendingCallback = null;
        }
        activateInProgress = false;
        // Outside ad config is refreshed for a non-natural outcome: a custom verdict decides when
        // present (false refreshes), otherwise the server's flag does.
        if (resolveNature != null) {
            if (!resolveNature) {
                SceneAdSdk.refreshOutAdConfig();
            }
        } else if (bean != null && !bean.isNatureChannel) {
            SceneAdSdk.refreshOutAdConfig();
        }
        // Passes the response status to the audit controller, then runs the non-natural-only
        // steps.
        AdAuditController.getInstance().notifyAuditResult(bean.status);
        refreshStatusIfMainProcess();
        applySceneParams();
    }

    /**
     * Persists only when the server says not natural, so a natural result stays in memory; then
     * answers queued callbacks and releases the guard.
     */
    private void finishPrejudgeResult(PrejudgeNatureBean bean, Boolean resolveNature) {
        String channel = bean.activityChannel;
        boolean isNature = bean.isNatureChannel;
        saveActivateState(channel, isNature, bean.attributionType, bean.isAttributionSuccess, !isNature, resolveNature);
        dispatchPrejudgeResult(bean);
        prejudgeRequesting = false;
    }

    /**
     * Like finishPrejudgeResult but for the activation path: it also informs SceneAdGate, marks
     * activation, stores the secondary attribution time and releases deviceActivateRequesting.
     */
    private void handleActivateResult(DeviceActivateBean bean, Boolean resolveNature) {
        SceneAdGate.getInstance().onActivateResult(bean);
        markActivated();
        String channel = bean.activityChannel;
        boolean isNature = bean.isNatureChannel;
        saveActivateState(channel, isNature, bean.attributionType, bean.isAttributionSuccess, !isNature, resolveNature);

        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null && bean.secondaryAttribution != null) {
            userService.saveUserSecondAttributionTime(bean.secondaryAttribution.reCallTime);
        }
        // The activation bean is handed to the prejudge callbacks, so it is accepted as a
        // PrejudgeNatureBean.
        dispatchPrejudgeResult(bean);
        deviceActivateRequesting = false;
    }

    /**
     * Reads preferences only once; nature defaults to true when nothing is stored, and the
     * override is set only when its key exists, so it stays null otherwise.
     */
    public void loadSavedState() {
        if (!prefsLoaded) {
            String channel = prefs.getString(TextDecoder.decode(""));
            activityChannel = channel;

            boolean nature = prefs.getBoolean(TextDecoder.decode(""), true);
            isNatureChannel = nature;

            attributionType = prefs.getInt(TextDecoder.decode(""));
            isAttributionSuccess = prefs.getBoolean(TextDecoder.decode(""));

            if (prefs.contains(TextDecoder.decode(""))) {
                logicNatureOverride = prefs.getBoolean(TextDecoder.decode(""));
            }
            prefsLoaded = true;
        }
        // Runs on every call, so a known channel is pushed into the SDK params even when
        // preferences were read earlier.
        if (!TextUtils.isEmpty(activityChannel) && SceneAdSdk.getParams() != null) {
            SceneAdSdk.getParams().setActivityChannel(activityChannel);
        }
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public DeviceActivateBean getDeviceActivateBean() {
        return activateBean;
    }

    /**
     * Stamps the current time so requestAttribution can skip repeats on the same day.
     */
    public void markChecked() {
        checkedToday = true;
        lastCheckTime = System.currentTimeMillis();
    }

    /**
     * Visible: marks resumed, starts a parked activate request if state is ready, and retries
     * attribution. Hidden: disables activation and answers every waiting caller with code -2.
     */
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            isResumed = true;
            if (prejudgePending && stateReady) {
                requestDeviceActivate();
            }
            requestAttribution();
        } else {
            activateDisabled = true;
            PrejudgeNatureBean natureBean = new PrejudgeNatureBean();
            natureBean.code = -2;
            dispatchPrejudgeResult(natureBean);

            DeviceActivateBean bean = new DeviceActivateBean();
            bean.code = -2;
            if (pendingCallback != null) {
                pendingCallback.onResult(bean);
                pendingCallback = null;
            }
        }
    }

    /**
     * Reads false when nothing has been stored.
     */
    public boolean isActivatedSaved() {
        return prefs.getBoolean(TextDecoder.decode(""), false);
    }

    /**
     * Answers from memory with code 200 when a channel is known and no refresh is forced;
     * otherwise -1 without network. With AttributionSwitch on it queues and requests (or parks)
     * the nature check without checking the disabled flag; with it off it answers -2 once
     * disabled, else queues and starts or parks the activate request.
     */
    public void queryPrejudgeNature(PrejudgeResultCallback callback, boolean forceRequest) {
        if (SceneAdSdk.getParams() != null && !SceneAdSdk.getParams().isEnableInnerAttribution()) {
            LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }
        if (!forceRequest && !TextUtils.isEmpty(activityChannel)) {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = 200;
            bean.activityChannel = activityChannel;
            bean.isNatureChannel = isNatureChannel;
            bean.attributionType = attributionType;
            bean.isAttributionSuccess = isAttributionSuccess;
            callback.onResult(bean);
            return;
        }
        if (!Machine.isNetworkOK(SceneAdSdk.getApplication().getApplicationContext())) {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -1;
            callback.onResult(bean);
            return;
        }
        if (AttributionSwitch.getInstance().isEnabled()) {
            addPrejudgeCallback(callback);
            if (stateReady) {
                requestPrejudgeNature();
            } else {
                prejudgePending = true;
            }
            return;
        }

        if (activateDisabled) {
            PrejudgeNatureBean bean = new PrejudgeNatureBean();
            bean.code = -2;
            callback.onResult(bean);
            return;
        }

        addPrejudgeCallback(callback);
        if (isResumed && stateReady) {
            requestDeviceActivate();
        } else {
            prejudgePending = true;
        }
    }

}
