/*
 * Callback that receives the application and an activity once that activity is prepared.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

public interface ActivityCallback {
    void onActivityPrepared(Application application, Activity activity);
}
