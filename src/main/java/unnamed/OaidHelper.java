/*
 * Obtains the device OAID through OaidFetcher, hands it to SceneAdSdk and caches it in shared
 * preferences. It then posts state 3 to DeviceActivateManager on success or state 4 on failure.
 * initOaid is the entry point on the shared instance. A cached id is used at once, with a single
 * background refresh. Otherwise one timed request runs, and its first outcome is tracked as an
 * event only once, because the flag is persisted. A 500 result while the network checks OK is also
 * persisted, so later calls with no cached id go straight to state 4.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.device.Machine;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidHelper {

    /**
     * Holds the elapsed-realtime start of the pending timed request, or -1 when none is pending.
     * It is static, so it blocks a second timed request across instances.
     */
    public static long requestStartTime = -1;
    private String oaid;
    private SharePrefenceUtils prefs;
    private static volatile OaidHelper instance;
    /**
     * Set by fetchOaid, so the background refresh runs at most once per instance.
     */
    private boolean initStarted = false;
    private boolean reported;
    private boolean networkFailed;

    public OaidHelper(Context context) {
        prefs = new SharePrefenceUtils(context, TextDecoder.decode(""));
        oaid = prefs.getString(TextDecoder.decode(""));
        reported = prefs.getBoolean(TextDecoder.decode(""), false);
        networkFailed = prefs.getBoolean(TextDecoder.decode(""), false);
    }

    private void reportResult(Context context, int code, String oaid) {
        // Duration is measured from requestStartTime: a start of 10000 ms and a result at 10450 ms
        // gives 450. The start time is reset before the reported check, so a new timed request can
        // start even when tracking is skipped.
        long duration = SystemClock.elapsedRealtime() - requestStartTime;
        LogUtils.logw(null, TextDecoder.decode("") + duration + TextDecoder.decode("") + code + TextDecoder.decode("") + oaid);
        requestStartTime = -1;
        if (reported) {
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put(TextDecoder.decode(""), duration);
            obj.put(TextDecoder.decode(""), code == 200);
            // Only failures carry a reason, and only success carries the id. Codes not listed in
            // the switch keep the default reason.
            if (code != 200) {
                String reason = TextDecoder.decode("");
                switch (code) {
                    case 500:
                        reason = TextDecoder.decode("");
                        break;
                    case 1008611:
                        reason = TextDecoder.decode("");
                        break;
                    case 1008612:
                        reason = TextDecoder.decode("");
                        break;
                    case 1008613:
                        reason = TextDecoder.decode("");
                        break;
                    case 1008615:
                        reason = TextDecoder.decode("");
                        break;
                }
                obj.put(TextDecoder.decode(""), reason);
            } else {
                obj.put(TextDecoder.decode(""), oaid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventTracker.getInstance().trackWithProperties(TextDecoder.decode(""), obj);
        // Persisting the flag makes the event fire once across restarts, not just once per
        // process.
        prefs.putBoolean(TextDecoder.decode(""), true);
        reported = true;

        // A 500 while the network checks OK is stored. From then on, initOaid without a cached id
        // takes the networkFailed branch and never starts a timed request.
        if (code == 500 && Machine.isNetworkOK(context)) {
            networkFailed = true;
            prefs.putBoolean(TextDecoder.decode(""), true);
        }
    }

    /**
     * Double-checked locking on a volatile field. Only the first caller's context builds the
     * instance.
     */
    public static OaidHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper(context);
                }
            }
        }
        return instance;
    }

    private void saveOaid(String oaid, Runnable callback) {
        SceneAdSdk.oaid(oaid);
        // The callback runs before the id is written to preferences and before state 3 is posted.
        if (callback != null) {
            callback.run();
        }

        prefs.putString(TextDecoder.decode(""), oaid);
        DeviceActivateManager.getInstance().postStateChange(3);
    }

    private void fetchOaid(Context context) {
        if (initStarted) {
            return;
        }

        initStarted = true;
        OaidFetcher fetcher = new OaidFetcher(new OaidFetcher.Callback() {
            @Override
            public void onSuccess(@NonNull String oaid) {
                SceneAdSdk.oaid(oaid);
                OaidHelper.this.oaid = oaid;
                prefs.putString(TextDecoder.decode(""), oaid);
            }

            @Override
            public void onFailure(int code) {

            }
        });
        fetcher.fetch(context);
    }

    public void initOaid(Context context, Runnable callback) {
        if (!TextUtils.isEmpty(oaid)) {
            LogUtils.logw(null, TextDecoder.decode("") + oaid);
            saveOaid(oaid, callback);
            fetchOaid(context);
            return;
        }

        if (networkFailed) {
            LogUtils.logw(null, TextDecoder.decode(""));
            DeviceActivateManager.getInstance().postStateChange(4);
            fetchOaid(context);
            return;
        }

        // A timed request is already pending, so this call returns without running its callback.
        if (requestStartTime != -1) {
            return;
        }

        requestStartTime = SystemClock.elapsedRealtime();
        OaidFetcher fetcher = new OaidFetcher(new OaidFetcher.Callback() {
            @Override
            public void onSuccess(@NonNull String oaid) {
                // Reporting comes before saving, so the tracked duration excludes the time the
                // callback takes to run.
                reportResult(context, 200, oaid);
                saveOaid(oaid, callback);
            }

            @Override
            public void onFailure(int code) {
                reportResult(context, code, "");
                DeviceActivateManager.getInstance().postStateChange(4);
            }
        });
        fetcher.fetch(context);
    }
}
