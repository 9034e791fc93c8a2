/*
 * Process-wide cache of GET response bodies keyed by URL and shared through getInstance. fetch
 * returns a fresh non-empty entry directly; otherwise it adds a StringRequest to the Volley queue,
 * and the response body both goes to the callback and replaces the entry. Results and failures
 * reach the callback through ThreadUtils.runInUIThread.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.sceneadsdk.base.utils.thread.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Response 缓存
 */
public class ResponseCache {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance; the
     * context from the first call is the one kept, and later contexts are ignored.
     */
    private static volatile ResponseCache instance;

    private Map<String, CacheEntry> cache = new ConcurrentHashMap<>();

    private Context appContext;

    public static ResponseCache getInstance(Context context) {
        if (instance == null) {
            synchronized (ResponseCache.class) {
                if (instance == null) {
                    instance = new ResponseCache(context);
                }
            }
        }

        return instance;
    }

    private ResponseCache(Context context) {
        // Keeps only the application context, so the singleton does not hold an Activity that was
        // passed in.
        this.appContext = context.getApplicationContext();
    }

    public void fetch(String requestUrl, long cacheAliveTime, ResponseCallback<String> callback) {
        if (TextUtils.isEmpty(requestUrl)) {
            postFailure(callback, TextDecoder.decode(""));
            return;
        }

        // 命中缓存，直接返回
        CacheEntry cacheEntry = cache.get(requestUrl);
        // Example with cacheAliveTime 5000 and an entry stored at 1000: a fetch at 5900 (age 4900)
        // hits, while one at 6100 (age 5100) requests again. Empty bodies are stored but never
        // served.
        if (cacheEntry != null && ((System.currentTimeMillis() - cacheEntry.timestamp <= cacheAliveTime)
                && !TextUtils.isEmpty(cacheEntry.value))) {
            postSuccess(callback, cacheEntry.value);
            return;
        }

        // 缓存无数据或者数据过期，重新请求
        RequestQueue queue = RequestQueueProvider.getRequestQueue(appContext);
        StringRequest request = new StringRequest(Request.Method.GET, requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The callback is posted before the cache update; entries are replaced but never
                // removed.
                postSuccess(callback, s);

                // 更新缓存
                cache.put(requestUrl, new CacheEntry(System.currentTimeMillis(), s));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                postFailure(callback, volleyError.getMessage());
            }
        });

        queue.add(request);
    }

    public static final class CacheEntry {
        public long timestamp;
        public String value;

        public CacheEntry(long timestamp, String value) {
            this.timestamp = timestamp;
            this.value = value;
        }
    }


    private void postSuccess(ResponseCallback<String> callback, String content) {
        // With a null callback the request still runs and the cache is still updated; only
        // delivery is skipped.
        if (callback == null) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(content);
            }
        });
    }


    private void postFailure(ResponseCallback<String> callback, String errMsg) {
        if (callback == null) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(errMsg);
            }
        });
    }

}
