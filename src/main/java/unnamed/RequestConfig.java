/*
 * Holds a request URL and parameter map built by the nested Builder, whose execute hands the
 * collected request data and a new config to the RequestManager singleton. The params map stays
 * null when addParam was never called.
 */
package unnamed;

import java.util.HashMap;

public class RequestConfig {

    private final String url;
    private final HashMap<String, String> params;

    public String getUrl() {
        return url;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    private RequestConfig(String url, HashMap<String, String> params) {
        this.url = url;
        this.params = params;
    }

    public static class Builder {

        private RequestData requestData;
        private String url;
        private HashMap<String, String> params;

        public Builder() {
        }

        public Builder requestData(RequestData requestData) {
            this.requestData = requestData;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder addParam(String key, String value) {
            // Created lazily on first use; adding a key again overwrites its earlier value.
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        public void execute() {
            // The builder's map is passed by reference, so later addParam calls on the same
            // builder also change this config's params.
            RequestManager.getInstance().setRequestExecutor(requestData, new RequestConfig(url, params));
        }
    }
}
