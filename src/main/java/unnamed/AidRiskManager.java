/*
 * Initializes a risk-control engine with device identifiers, requests an id from it, passes the id
 * to the listener carried in SceneAdParams, and uploads it to the user account. initAidRiskControl
 * has to run first: it initializes the engine and calls startAidRequest, which calls requestAid,
 * only when the init code is 0. Each engine callback stores the id in latestId and then calls
 * bindUuidToAccount, which checks shouldBindUuid before it calls the user service. The state
 * shared across these calls is latestId, plus the cachedId and cachedCode pair used to drop
 * repeated listener callbacks.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sdk.engine.AIDCallBack;
import com.sdk.engine.AIDParams;
import com.sdk.engine.IDParams;
import com.sdk.engine.RiskControlEngine;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.IUserService;
import com.obraren.sceneadsdk.base.services.ModuleService;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取 AID 的管理器。
 */
public final class AidRiskManager {

    /**
     * Key under which shouldBindUuid reads the last uploaded id; a null read never equals the
     * non-empty id being checked, so binding goes ahead.
     */
    private static final String PREFS_KEY = TextDecoder.decode("");

    /**
     * Id from the most recent engine callback, empty ones included; it stays null until the first
     * callback arrives.
     */
    private String latestId;

    /**
     * Last id and result code forwarded to the listener; the same pair with a non-empty id is not
     * forwarded again.
     */
    private String cachedId;
    private int cachedCode;

    /**
     * Returns the engine's immediate status code, which startAidRequest only logs; the id itself
     * arrives later through onFinish.
     */
    private int requestAid(final SceneAdParams adParams) {
        return RiskControlEngine.getUUID(new AIDCallBack() {
            @Override
            public void onFinish(String idValue, int resultCode) {
                // With null adParams there is no listener, but latestId is still updated and
                // binding still runs.
                UuidResultCallback resultCallback = adParams != null ? adParams.getAidListener() : null;

                // Example: a first ("a",0) is forwarded because cachedId is empty; a second
                // ("a",0) is dropped; ("a",1) is forwarded because the code differs. An empty
                // cachedId never matches, so empty results are forwarded every time.
                if (resultCallback != null) {
                    // 返回结果和上一次结果相同，则不需要重复回调
                    if (!(!TextUtils.isEmpty(cachedId) && TextUtils.equals(cachedId, idValue) &&
                            cachedCode == resultCode)) {
                        cachedCode = resultCode;
                        cachedId = idValue;
                        resultCallback.onResult(resultCode, idValue);
                    }
                }

                // 获取到 UUID 之后，尝试绑定
                latestId = idValue;
                // Runs after every callback, whether or not a listener exists; shouldBindUuid
                // filters out empty ids, a missing user and ids that were already uploaded.
                bindUuidToAccount();

                // The label is built only when logging is on; codes 2 and 1 have their own labels
                // and every other code shares the third one.
                if (LogUtils.isLogEnable()) {
                    String logResult;
                    if (resultCode == 2) {
                        logResult = TextDecoder.decode("");
                    } else if (resultCode == 1) {
                        logResult = TextDecoder.decode("");
                    } else {
                        logResult = TextDecoder.decode("");
                    }
                    LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode("") + idValue + TextDecoder.decode("") + logResult);
                }
            }
        });
    }

    /**
     * Returns the code from RiskControlEngine.init; initAidRiskControl treats 0 as success and any
     * other value as failure.
     */
    private int initRiskEngine(Context context) {
        IDParams idParams = new IDParams() {
            private List<String> ids;

            @Override
            public List<String> getIDList() {
                // The IMEI list is kept once it is non-empty; a missing Application or an empty
                // IMEI returns an empty list that is not cached, so the lookup runs again on the
                // next call.
                if (ids != null) {
                    return ids;
                }
                Application application = SceneAdSdk.getApplication();
                String imei = application == null ? null : Machine.getIMEI(application);

                if (TextUtils.isEmpty(imei)) {
                    return Collections.emptyList();
                }

                ids = new ArrayList<>(1);
                ids.add(imei);
                return ids;
            }

            @Override
            public String getOaid() {
                // Read from SceneAdSdk on every call rather than cached.
                return SceneAdSdk.getMdidInfo().getOaid();
            }
        };

        AIDParams aidParams = new AIDParams();

        aidParams.setIDParams(idParams);
        return RiskControlEngine.init(context, aidParams);
    }

    /**
     * 判断是否需要绑定 UUID
     *
     * @param uuid UUID
     * @return true 当需要绑定时
     */
    private boolean shouldBindUuid(String uuid) {
        // The checks run in order and the first failure returns false: an empty id, then no user
        // service or a null getWxUserInfo, then an id equal to the stored last-uploaded one.
        if (TextUtils.isEmpty(uuid)) {
            LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode(""));
            return false;
        }

        // 是否已经绑定账号，未绑定的话，先不要上传uuid
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null || userService.getWxUserInfo() == null) {
            LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode(""));
            return false;
        }

        // 将上次上报成功的uuid缓存到本地，如果和本地一致，只上报一次
        String last = KeyValueStore.getMmkv(TextDecoder.decode("")).getString(PREFS_KEY, null);
        if (TextUtils.equals(last, uuid)) {
            LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode(""));
            return false;
        }
        return true;
    }

    /**
     * 初始化 Aid 风控
     *
     * @param activity 上下文
     * @param param    初始化参数
     */
    public void initAidRiskControl(Context activity, SceneAdParams param) {
        // A null context returns without logging; missing or disabled params log an error and
        // leave the engine uninitialized.
        if (activity == null) {
            return;
        }

        if (param == null || !param.isEnableAidRiskManagement()) {
            LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        // 初始化风控 SDK
        int uuidServiceEnableCode = initRiskEngine(activity);
        // An id is requested only after a successful init; a failed init only logs, and latestId
        // stays null.
        if (uuidServiceEnableCode == 0) {
            LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode(""));

            startAidRequest(param);
        } else {
            LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode(""));
        }
    }

    /**
     * 尝试通过用户服务绑定 UUID
     */
    public void bindUuidToAccount() {
        // latestId is null or empty until a callback delivers an id, so calls made before that do
        // nothing.
        if (!shouldBindUuid(latestId)) {
            return;
        }

        LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode(""));
        // Snapshot of latestId, so the success handler stores exactly the id that was sent even if
        // a newer callback replaces latestId while the request is in flight.
        final String finalId = latestId;
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService == null) {
            return;
        }

        userService.bindUuidFormAid(finalId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Written only on success; the error handler below just logs and stores nothing.
                KeyValueStore.getMmkv(TextDecoder.decode("")).putString(TextDecoder.decode(""), finalId);
                LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode("") + finalId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A null error falls back to a fixed decoded text instead of getMessage().
                LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode("") +
						(volleyError == null ? TextDecoder.decode("") : volleyError.getMessage()));
            }
        });
    }

    /**
     * Null before the first engine callback.
     */
    public String getLatestId() {
        return latestId;
    }

    /**
     * 开始获取 Aid 唯一标识
     *
     * @param param 初始化参数
     */
    public void startAidRequest(SceneAdParams param) {
        // The enable check is repeated because this public method can be called directly, not only
        // from initAidRiskControl.
        if (param == null || !param.isEnableAidRiskManagement()) {
            LogUtils.loge(TextDecoder.decode(""), TextDecoder.decode(""));
            return;
        }

        int code = requestAid(param);

        // The codes 0, 1, -1 and -2 map to log labels and any other code keeps the default label;
        // the code never changes control flow.
        if (LogUtils.isLogEnable()) {
            String resultTag = TextDecoder.decode("");
            if (code == 0) {
                resultTag = TextDecoder.decode("");
            } else if (code == 1) {
                resultTag = TextDecoder.decode("");
            } else if (code == -1) {
                resultTag = TextDecoder.decode("");
            } else if (code == -2) {
                resultTag = TextDecoder.decode("");
            }

            LogUtils.logd(TextDecoder.decode(""), TextDecoder.decode("") + resultTag);
        }
    }
}
