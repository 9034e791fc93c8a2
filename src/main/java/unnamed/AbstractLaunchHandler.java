/*
 * Runs a chain of launch handlers: each one tries canLaunch, and if that fails it passes the same
 * context and router to the next handler. The chain returns false once no handler is left.
 */
package unnamed;

import android.content.Context;

public abstract class AbstractLaunchHandler implements LaunchHandler {

    public LaunchHandler nextHandler = null;

    @Override
    public void setNextLaunchHandle(LaunchHandler launchHandler) {
        nextHandler = launchHandler;
    }

    @Override
    public boolean doLaunch(Context context, String router) {
        // A success stops the walk here, so handlers later in the chain never see a router that an
        // earlier handler accepted.
        boolean launched = canLaunch(context, router);
        if (launched) {
            return true;
        }
        if (nextHandler != null) {
            return nextHandler.doLaunch(context, router);
        }
        return false;
    }

    @Override
    public LaunchHandler getNextLaunchHandle() {
        return nextHandler;
    }

    public abstract boolean canLaunch(Context context, String router);

}
