/*
 * Passes the application to BaseApplicationProxy and adds no behaviour of its own.
 */
package unnamed;

import android.app.Application;

public class SubProcessApplicationProxy extends BaseApplicationProxy {

    public SubProcessApplicationProxy(Application application) {
        super(application);
    }
}
