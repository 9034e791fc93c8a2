/*
 * Exposes a Context, a container ViewGroup and a way to dismiss.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public interface ViewHost {
    Context getContext();

    ViewGroup getContainer();

    void dismiss();
}
