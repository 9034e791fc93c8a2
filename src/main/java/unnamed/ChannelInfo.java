/*
 * Immutable pairing of a URL with its request headers; the map reference is stored and returned as
 * given, with no copy.
 */
package unnamed;

import java.util.Map;

public class ChannelInfo {

    private final String url;
    private final Map<String, String> headers;

    public ChannelInfo(final String url, final Map<String, String> headers) {
        this.url = url;
        this.headers = headers;

    }


    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
