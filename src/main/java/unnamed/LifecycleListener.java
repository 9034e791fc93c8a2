/*
 * Contract for components that are given a Context, then started, stopped and released.
 */
package unnamed;

import android.content.Context;

public interface LifecycleListener {

    void attach(Context context);

    void start2();

    void stop2();

    void release();

}
