// Stand-in for the quick-app router SDK's Instant (com.nearme.instant.router): the request and "from" builder bases.
package com.nearme.instant.router;

import android.content.Context;

public class Instant {
    public abstract static class Req {
        public abstract void request(Context context);

        public abstract void preload(Context context);
    }

    public abstract static class FromBuilder {
        public abstract FromBuilder set(String key, String value);

        public abstract FromBuilder setScene(String scene);

        public abstract FromBuilder setTraceId(String traceId);

        public abstract String build();
    }
}
