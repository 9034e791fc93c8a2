/*
 * Router callback that ignores every response it receives.
 */
package unnamed;

import com.nearme.instant.router.callback.Callback;

public final class EmptyResponseCallback extends Callback {

    @Override
    public final void onResponse(Response response) {
        // Do nothing.
    }
}
