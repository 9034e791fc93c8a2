/*
 * Declares one link of a launch-handling chain that takes a context and URL and holds its next
 * handler.
 */
package unnamed;

import android.content.Context;

public interface LaunchHandler {
    boolean doLaunch(final Context context, final String launchUrl);

    LaunchHandler getNextLaunchHandle();

    void setNextLaunchHandle(final LaunchHandler launchHandler);
}
