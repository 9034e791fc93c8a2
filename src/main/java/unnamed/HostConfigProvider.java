/*
 * Supplies a host string by passing a fixed decoded key to the inherited getHostXmsensors lookup.
 */
package unnamed;

import android.content.Context;

public final class HostConfigProvider extends BaseHostProvider {

    private final static String hostKey = TextDecoder.decode("");

    public HostConfigProvider(Context context) {
        super(context);
    }

    @Override
    public String getHost() {
        return getHostXmsensors(hostKey);
    }


}
