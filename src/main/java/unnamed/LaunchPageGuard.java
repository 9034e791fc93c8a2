package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * Passes an action to the launch page checker configured in the SDK params.
 */
public class LaunchPageGuard {

    private static LaunchPagePredicate<Runnable> launchChecker;

    public static boolean dispatchIfAllowed(Runnable action) {
        if (action != null) {
            if (launchChecker == null && SceneAdSdk.getParams() != null && SceneAdSdk.getParams().getLaunchPageChecker() != null) {
                try {
                    launchChecker = (LaunchPagePredicate<Runnable>) SceneAdSdk.getParams().getLaunchPageChecker().newInstance();
                } catch (Exception e) {
                    // the checker stays unset if it cannot be created
                }
            }

            if (launchChecker != null) {
                return launchChecker.test(action);
            }
        }
        return false;
    }

}
