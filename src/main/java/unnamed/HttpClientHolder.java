/*
 * Lazily builds a shared OkHttpClient on the first getClient call and returns that instance
 * afterwards; the null check is repeated inside the class lock so threads racing on first use do
 * not build two.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {

    private static okhttp3.OkHttpClient client = null;

    public static okhttp3.OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientHolder.class) {
                if (client == null) {
                    // Write, read and connect timeouts are 15 seconds each, and
                    // RequestInterceptor2 runs on every request made through this client.
                    okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder()
                            .writeTimeout(15000, TimeUnit.MILLISECONDS)
                            .readTimeout(15000, TimeUnit.MILLISECONDS)
                            .connectTimeout(15000, TimeUnit.MILLISECONDS);
                    builder.addInterceptor(new RequestInterceptor2());
                    client = builder.build();
                }
            }
        }

        return client;
    }
}
