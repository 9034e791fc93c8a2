/*
 * Holds one shared RequestManager, reached through SingletonHolder, that forwards each request to
 * a RequestData executor. Callers may pass their own executor for a single call. Otherwise the
 * shared one is used; it is created on first use as a DefaultRequestSender built with the
 * Application given to setApplication.
 */
package unnamed;

import android.app.Application;

import com.obraren.tool.network.response.IResponse;

/**
 * 关于请求的管理类
 *
 */
public class RequestManager {


    private RequestData requestExecutor;

    private Application application;

    /**
     * The executor is created lazily, so setApplication should run first. A sender created earlier
     * keeps whatever application value was set at that time.
     */
    private RequestData getRequestExecutor() {
        if (requestExecutor == null) {
            requestExecutor = new DefaultRequestSender(application);
        }
        return requestExecutor;
    }

    private RequestManager() {

    }

    public static RequestManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * A null executor is replaced by a default sender, and the config is applied to whichever
     * executor is kept.
     */
    public void setRequestExecutor(RequestData requestExecutor, RequestConfig requestConfig) {
        if (requestExecutor == null) {
            requestExecutor = new DefaultRequestSender(application);
        }
        this.requestExecutor = requestExecutor;
        this.requestExecutor.setRequestConfig(requestConfig);
    }

    /**
     * A null requestData falls back to the shared executor; the two-argument form always passes
     * null.
     */
    public <T> RequestHandle execute(RequestData requestData, Request3 request3, IResponse<T> response) {
        if (requestData == null) {
            requestData = getRequestExecutor();
        }

        return requestData.execute(request3, response);
    }

    public <T> RequestHandle execute(Request3 request3, IResponse<T> response) {
        return execute(null, request3, response);
    }


    public void setApplication(Application application) {
        this.application = application;
    }

    public static class SingletonHolder {
        private static final RequestManager INSTANCE = new RequestManager();

        private SingletonHolder() {
        }

        public static RequestManager getInstance() {

            return INSTANCE;
        }

    }
}
