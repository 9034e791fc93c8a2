/*
 * Gives subclasses access to an Application. isReady turns true only once onCreate runs, so an
 * overriding onCreate must call super to keep that.
 */
package unnamed;

import android.app.Application;

public abstract class BaseApplicationProxy {
    protected final Application application;
    private boolean ready;

    protected BaseApplicationProxy(Application application) {
        this.application = application;
    }

    public void onCreate() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }
}
