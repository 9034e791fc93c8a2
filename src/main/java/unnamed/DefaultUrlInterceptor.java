/*
 * A launch handler that declines every URL, whatever the context.
 */
package unnamed;

import android.content.Context;

public class DefaultUrlInterceptor extends AbstractLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String url) {
        return false;
    }
}
