/*
 * A process-wide gate that decides whether an access request runs into a stop-operation notice or
 * an account-cancel flow. Its flags start from shared preferences in the constructor, and
 * onActivateResult updates them when a device-activate response arrives. requestAccess answers a
 * callback at once when the state is known, or parks it in pendingCallbacks until that response.
 * Callbacks that may wait out a cancel flow go to deferredCallbacks, and finishPending releases
 * them. A stored activity and callback from setPending make finishPending open AttributionSwitch
 * instead.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.logout.LogoutHintActivity;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;
import com.obraren.sceneadsdk.deviceActivate.DeviceActivateBean;
import com.obraren.sceneadsdk.deviceActivate.operation.AppStopOperationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SceneAdGate {

    /**
     * The log tag used by every message this class writes.
     */
    private static final String logTag = TextDecoder.decode("");

    private static SceneAdGate instance;

    /**
     * The persisted notice flag. While it is set, requestAccess always starts the stop-operation
     * screen and answers true.
     */
    private boolean showNotice = false;
    private boolean isCancelAccount;
    /**
     * Gates both deferring callbacks during a cancel flow and accepting setPending.
     */
    private boolean canCancel;
    /**
     * Set when either screen is launched. It changes afterwards only through setLogoutStarted.
     */
    private boolean logoutStarted = false;
    private Activity pendingActivity;
    private LogoutCallback pendingCallback;

    /**
     * The last response with code 200. saveNotice reads the notice title and content from it, so
     * it must be set before saveNotice runs.
     */
    private DeviceActivateBean activateBean;

    /** Callbacks waiting for activate result before deciding */
    private List<AccessCallback> pendingCallbacks;

    /** Callbacks deferred while the account-cancel flow is showing */
    private List<AccessCallback> deferredCallbacks;

    /**
     * Both preference files are read once here. Later changes reach the fields through saveNotice
     * and saveCancelState.
     */
    private SceneAdGate() {
        SharePrefenceUtils sp = new SharePrefenceUtils(SceneAdSdk.getApplication(), TextDecoder.decode(""));
        showNotice = sp.getBoolean(TextDecoder.decode(""), false);
        SharePrefenceUtils spCancel = new SharePrefenceUtils(SceneAdSdk.getApplication(), TextDecoder.decode(""));
        isCancelAccount = spCancel.getBoolean(TextDecoder.decode(""), false);
        canCancel = spCancel.getBoolean(TextDecoder.decode(""), false);
        pendingCallbacks = Collections.synchronizedList(new ArrayList<>());
        deferredCallbacks = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * Answers every waiting callback with the same result, then empties the list so no callback is
     * answered twice.
     */
    private void notifyPending(boolean isShow) {
        for (AccessCallback callback : pendingCallbacks) {
            callback.onResult(isShow);
        }
        pendingCallbacks.clear();
    }

    /**
     * Double-checked creation: the unlocked check skips the lock once the instance exists, and the
     * locked check stops two threads from both constructing it.
     */
    public static SceneAdGate getInstance() {
        if (instance == null) {
            synchronized (SceneAdGate.class) {
                if (instance == null) {
                    instance = new SceneAdGate();
                }
            }
        }
        return instance;
    }

    private void applyCancelState(DeviceActivateBean bean) {
        // A null applyCancelTime is saved as 0.
        saveCancelState(bean.isCancelAccount, bean.isCanCancel, bean.applyCancelTime != null ? bean.applyCancelTime : 0);
    }

    /**
     * Updates the field and persists the flag together with the notice title and content taken
     * from activateBean.
     */
    private void saveNotice(boolean isShowNotice) {
        showNotice = isShowNotice;
        SharePrefenceUtils sp = new SharePrefenceUtils(SceneAdSdk.getApplication(), TextDecoder.decode(""));
        sp.putBoolean(TextDecoder.decode(""), isShowNotice);
        sp.putString(TextDecoder.decode(""), activateBean.noticeTitle);
        sp.putString(TextDecoder.decode(""), activateBean.noticeContent);
    }

    private void startLogoutHint() {
        LogUtils.logi(logTag, TextDecoder.decode(""));
        // The flag is set before the launch, so isLogoutStarted reports true as soon as the screen
        // is requested.
        logoutStarted = true;
        LogoutHintActivity.start(SceneAdSdk.getApplication());
    }

    private void startAppStopOperation() {
        LogUtils.logi(logTag, TextDecoder.decode(""));
        logoutStarted = true;
        AppStopOperationActivity.start(SceneAdSdk.getApplication());
    }

    /**
     * Set pending context. Only applies if no notice is showing and the account can be cancelled.
     */
    public void setPending(Activity activity, LogoutCallback callback) {
        // Ignored while a notice shows or when canCancel is false. In that case any earlier
        // activity and callback stay as they were.
        if (showNotice) return;
        if (!canCancel) return;
        this.pendingActivity = activity;
        this.pendingCallback = callback;
    }

    /**
     * Check access. Handles waiting for activate result if needed.
     */
    public void requestAccess(AccessCallback callback) {
        // Checks run in priority order: notice, account cancel, saved activation, and then waiting
        // for the activate response.
        LogUtils.logi(logTag, TextDecoder.decode("") + showNotice);

        if (showNotice) {
            startAppStopOperation();
            callback.onResult(true);
            return;
        }

        // During a cancel the callback still gets true at once. If canCancel is set, it is also
        // kept so that finishPending can later call onGranted on it.
        if (isCancelAccount) {
            if (canCancel) {
                deferredCallbacks.add(callback);
            }
            startLogoutHint();
            callback.onResult(true);
            return;
        }

        // Once activation has been saved, neither screen applies and the callback gets false
        // immediately.
        if (DeviceActivateManager.getInstance().isActivatedSaved()) {
            LogUtils.logi(logTag, TextDecoder.decode(""));
            callback.onResult(false);
            return;
        }

        // No activate result yet: wait for it
        if (activateBean == null && !AttributionSwitch.getInstance().isEnabled()) {
            // Parked until onActivateResult calls notifyPending. When the attribution switch is
            // enabled, the request instead falls through and gets false.
            pendingCallbacks.add(callback);
            LogUtils.logi(logTag, TextDecoder.decode(""));
            return;
        }

        LogUtils.logi(logTag, TextDecoder.decode(""));
        callback.onResult(false);
    }

    /**
     * Whether a notice or account-cancel flow is active.
     */
    public boolean isBlocked() {
        // canCancel plays no part in this check.
        return showNotice || isCancelAccount;
    }

    /**
     * Called after a flow completes. Shows the pending dialog if any, otherwise grants the deferred callbacks.
     */
    public void finishPending(boolean isShow) {
        // For example, with isShow true and no activity set, each deferred callback gets
        // onGranted. With isShow false none of them do, yet the list is still cleared.
        if (isShow) {
            if (pendingActivity != null) {
                AttributionSwitch.getInstance().show(pendingActivity, pendingCallback);
            } else {
                for (AccessCallback callback : deferredCallbacks) {
                    callback.onGranted();
                }
            }
        }
        // Cleared on every path, so the deferred callbacks and the pending dialog serve a single
        // flow.
        deferredCallbacks.clear();
        pendingActivity = null;
        pendingCallback = null;
    }

    public boolean isLogoutStarted() {
        return logoutStarted;
    }

    public void saveCancelState(boolean isCancelAccount, boolean isCanCancel, long applyCancelTime) {
        this.isCancelAccount = isCancelAccount;
        this.canCancel = isCanCancel;
        // The fields change first so that later checks see the new state. Persistence is handed to
        // LogoutManager.
        LogoutManager.getInstance(SceneAdSdk.getApplication()).saveConfig(isCancelAccount, isCanCancel, applyCancelTime);
    }

    public void onActivateResult(DeviceActivateBean bean) {
        LogUtils.logi(logTag, TextDecoder.decode(""));
        // A missing or non-200 response releases all waiting callbacks with false and leaves the
        // stored state untouched.
        if (bean == null || bean.code != 200) {
            notifyPending(false);
            if (bean != null) {
                LogUtils.logi(logTag, TextDecoder.decode("") + bean.code);
            }
            return;
        }

        // Must be stored before saveNotice, which reads the notice text from it.
        this.activateBean = bean;
        saveNotice(bean.isShowNotice);
        applyCancelState(bean);

        boolean isShow = false;
        // Acts only when callbacks are waiting, and the notice takes precedence over the cancel
        // flow. For example, with isShowNotice false, isCancelAccount true and canCancel true, the
        // waiting callbacks are copied to deferredCallbacks, the hint starts, and all of them get
        // true. With neither flag set they get false.
        if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
            if (bean.isShowNotice) {
                // Start notice
                startAppStopOperation();
                isShow = true;
            } else if (bean.isCancelAccount) {
                // Start cancel flow, callbacks deferred
                if (canCancel) {
                    for (AccessCallback callback : pendingCallbacks) {
                        deferredCallbacks.add(callback);
                    }
                }
                startLogoutHint();
                isShow = true;
            }
            notifyPending(isShow);
        }


    }

    /**
     * The only way to clear the flag set by the two start methods.
     */
    public void setLogoutStarted(boolean started) {
        this.logoutStarted = started;
    }
}
