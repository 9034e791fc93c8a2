/*
 * Process-wide singleton that sends POST requests for the game feature and keeps a little state
 * about it. Each of the six request methods appends decoded path pieces to
 * NetSeverUtils.getBaseHost, sends through the NetRequest builder and passes a success to its own
 * private handler. That handler binds the JSON to BaoQuGameResponse with fastjson, stores it as
 * cachedResponse and passes it on, while a Volley failure goes straight to CallbackUtils.onError
 * with the error message. The other methods read and write SharedPreferences values, or keep a
 * float ratio in memory.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.adcore.ad.loader.bqgame.data.BaoQuGameResponse;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.net.NetRequest;
import com.obraren.sceneadsdk.base.net.NetSeverUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝趣游戏数据请求及本地记录的管理类
 */
public class BaoQuGameManager {

    /**
     * Volatile so that, together with the double-checked locking in getInstance, another thread
     * cannot see a manager whose constructor has not finished.
     */
    private volatile static BaoQuGameManager instance;
    /**
     * Used by every request builder and every preference lookup in this class.
     */
    private Context context;

    /**
     * 最近一次请求成功解析的数据缓存
     */
    private volatile BaoQuGameResponse cachedResponse;

    /**
     * Kept only in memory: it reads 0 until setRatio is called and is gone when the process ends,
     * unlike the preference-backed values.
     */
    private volatile float ratio;

    /**
     * Whatever SceneAdSdk.getApplication returns at the first getInstance call is kept for the
     * life of the singleton.
     */
    private BaoQuGameManager() {
        context = SceneAdSdk.getApplication();
    }

    /**
     * The outer null check skips locking once the manager exists; the inner one, under the lock,
     * stops two threads that both saw null from each building a manager.
     */
    public static BaoQuGameManager getInstance() {
        if (instance == null) {
            synchronized (BaoQuGameManager.class) {
                if (instance == null) {
                    instance = new BaoQuGameManager();
                }
            }
        }
        return instance;
    }

    /**
     * Sends name and type as a JSON body; the other request methods send none. A JSONException
     * from put is caught, so the request still goes out with whatever fields were added before it.
     */
    public void postGameData(String name, String type, ResponseCallback<BaoQuGameResponse> callback) {
        String host = NetSeverUtils.getBaseHost() + TextDecoder.decode("") + TextDecoder.decode("") ;
        JSONObject params = new JSONObject();
        try {
            params.put(TextDecoder.decode(""), name );
            params.put(TextDecoder.decode(""), type );
        } catch (JSONException e) {
            // ignore
        }
        NetRequest.requestBuilder(context)
                .Json(params)
                .Url(host)
                .Method(Request.Method.POST)
                .Success(response -> handleInitResponse(callback, response))
                .Fail(volleyError -> CallbackUtils.onError(callback, volleyError.getMessage()))
                .build()
                .request();
    }

    /**
     * Sends no body; fetchGameDetails, fetchGameUpdate, fetchGameRemote and fetchGameSummary
     * follow the same steps and differ only in the decoded path and the handler that takes the
     * reply.
     */
    public void fetchGameInfo(ResponseCallback<BaoQuGameResponse> callback) {
        String apiUrl = NetSeverUtils.getBaseHost() + TextDecoder.decode("") + TextDecoder.decode("");
        NetRequest.requestBuilder(context)
                .Url(apiUrl)
                .Method(Request.Method.POST)
                .Success(response -> handleInfoResponse(callback, response))
                .Fail(volleyError -> CallbackUtils.onError(callback, volleyError.getMessage()))
                .build()
                .request();
    }

    public void fetchGameDetails(ResponseCallback<BaoQuGameResponse> callback) {
        String apiEndpoint = NetSeverUtils.getBaseHost() + TextDecoder.decode("") + TextDecoder.decode("");
        NetRequest.requestBuilder(context)
                .Url(apiEndpoint)
                .Method(Request.Method.POST)
                .Success(response -> handleLoadResponse(callback, response))
                .Fail(volleyError -> CallbackUtils.onError(callback, volleyError.getMessage()))
                .build()
                .request();
    }

    public void fetchGameUpdate(ResponseCallback<BaoQuGameResponse> callback) {
        String apiEndpoint = NetSeverUtils.getBaseHost() + TextDecoder.decode("") + TextDecoder.decode("");
        NetRequest.requestBuilder(context)
                .Url(apiEndpoint)
                .Method(Request.Method.POST)
                .Success(response -> handleUpdateResponse(callback, response))
                .Fail(volleyError -> CallbackUtils.onError(callback, volleyError.getMessage()))
                .build()
                .request();
    }

    public void fetchGameRemote(ResponseCallback<BaoQuGameResponse> callback) {
        String host = NetSeverUtils.getBaseHost() + TextDecoder.decode("") + TextDecoder.decode("");
        NetRequest.requestBuilder(context)
                .Url(host)
                .Method(Request.Method.POST)
                .Success(response -> handleRefreshResponse(callback, response))
                .Fail(error -> CallbackUtils.onError(callback, error.getMessage()))
                .build()
                .request();
    }

    public void fetchGameSummary(ResponseCallback<BaoQuGameResponse> callback) {
        String host = NetSeverUtils.getBaseHost() + TextDecoder.decode("") + TextDecoder.decode("");
        NetRequest.requestBuilder(context)
                .Url(host)
                .Method(Request.Method.POST)
                .Success(response -> handleFetchResponse(callback, response))
                .Fail(error -> CallbackUtils.onError(callback, error.getMessage()))
                .build()
                .request();
    }

    /**
     * With a cached response and a non-null callback, the callback gets the cached value at once,
     * and fetchGameUpdate runs either way. One call can therefore reach the callback twice: first
     * cached and then fresh, or first cached and then onError if the refresh fails. With no cache,
     * only the network result arrives.
     */
    public void loadCachedOrFetch(ResponseCallback<BaoQuGameResponse> callback) {
        if (cachedResponse != null && callback != null) {
            CallbackUtils.onSuccess(callback, cachedResponse);
        }
        fetchGameUpdate(callback);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * apply() changes the in-memory preferences at once and writes to disk in the background, so a
     * read straight after sees the new value.
     */
    public void setSavedFlag() {
        SharedPreferences prefs = context.getSharedPreferences(TextDecoder.decode(""), Context.MODE_PRIVATE);
        prefs.edit().putBoolean(TextDecoder.decode(""), true).apply();
    }

    public void setSavedValue(String value) {
        SharedPreferences prefs = context.getSharedPreferences(TextDecoder.decode(""), Context.MODE_PRIVATE);
        prefs.edit().putString(TextDecoder.decode(""), value).apply();
    }

    /**
     * Wall-clock milliseconds since the epoch, so the stored value moves if the device clock is
     * changed.
     */
    public void saveFetchTime() {
        SharedPreferences configPreferences = context.getSharedPreferences(TextDecoder.decode(""), Context.MODE_PRIVATE);
        configPreferences.edit().putLong(TextDecoder.decode(""), System.currentTimeMillis()).apply();
    }

    /**
     * Returns 0 when the key has never been written.
     */
    public long getSavedTimestamp() {
        SharedPreferences prefs = context.getSharedPreferences(TextDecoder.decode(""), Context.MODE_PRIVATE);
        return prefs.getLong(TextDecoder.decode(""), 0L);
    }

    /**
     * Returns null when the key has never been written.
     */
    public String getSavedValue() {
        SharedPreferences prefs = context.getSharedPreferences(TextDecoder.decode(""), Context.MODE_PRIVATE);
        return prefs.getString(TextDecoder.decode(""), null);
    }

    public float getRatio() {
        return ratio;
    }

    /**
     * Null until some request has parsed to a non-null result; after that, the latest such result
     * from any of the six handlers.
     */
    public BaoQuGameResponse getCachedResponse() {
        return cachedResponse;
    }

    /**
     * Returns false when never written.
     */
    public boolean getSavedFlag() {
        SharedPreferences prefs = context.getSharedPreferences(TextDecoder.decode(""), Context.MODE_PRIVATE);
        return prefs.getBoolean(TextDecoder.decode(""), false);
    }

    /**
     * Turns the org.json object back into text so fastjson can bind it to BaoQuGameResponse. A
     * null result is reported as an error and leaves the old cache in place. Otherwise the cache
     * is replaced before the callback runs, so getCachedResponse inside the callback already
     * returns the new value.
     */
    private void handleInitResponse(ResponseCallback callback, JSONObject response) {
        BaoQuGameResponse parsed = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (parsed == null) {
            CallbackUtils.onError(callback, "");
            return;
        }
        cachedResponse = parsed;
        CallbackUtils.onSuccess(callback, parsed);
    }

    private void handleInfoResponse(ResponseCallback callback, JSONObject data) {
        BaoQuGameResponse parsed = JSON.parseObject(data.toString(), BaoQuGameResponse.class);
        if (parsed == null) {
            CallbackUtils.onError(callback, "");
            return;
        }
        cachedResponse = parsed;
        CallbackUtils.onSuccess(callback, parsed);
    }

    private void handleLoadResponse(ResponseCallback callback, JSONObject response) {
        BaoQuGameResponse parsed = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (parsed == null) {
            CallbackUtils.onError(callback, "");
            return;
        }
        cachedResponse = parsed;
        CallbackUtils.onSuccess(callback, parsed);
    }

    private void handleUpdateResponse(ResponseCallback callback, JSONObject response) {
        BaoQuGameResponse parsed = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (parsed == null) {
            CallbackUtils.onError(callback, "");
            return;
        }
        cachedResponse = parsed;
        CallbackUtils.onSuccess(callback, parsed);
    }

    private void handleRefreshResponse(ResponseCallback callback, JSONObject response) {
        BaoQuGameResponse parsed = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (parsed == null) {
            CallbackUtils.onError(callback, "");
            return;
        }
        cachedResponse = parsed;
        CallbackUtils.onSuccess(callback, parsed);
    }

    private void handleFetchResponse(ResponseCallback callback, JSONObject response) {
        BaoQuGameResponse parsed = JSON.parseObject(response.toString(), BaoQuGameResponse.class);
        if (parsed == null) {
            CallbackUtils.onError(callback, "");
            return;
        }
        cachedResponse = parsed;
        CallbackUtils.onSuccess(callback, parsed);
    }

}
