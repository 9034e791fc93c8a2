/*
 * BaseApplicationProxy subclass that only passes the Application to its parent constructor.
 */
package unnamed;

import android.app.Application;

public class MainProcessApplicationProxy extends BaseApplicationProxy {

    public MainProcessApplicationProxy(Application application) {
        super(application);
    }
}
