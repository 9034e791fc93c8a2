/*
 * Launch rule that refuses every route: canLaunch returns false for any context and path.
 */
package unnamed;

import android.content.Context;

public class DefaultInterceptorRule extends AbstractLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String routePath) {
        return false;
    }
}
