/*
 * Routes a url string through a fixed chain of launch handlers built once in the static
 * initializer. launch hands the url to the root handler. Every other handler is linked to its
 * successor with setNextLaunchHandle, in the order written, ending with a
 * DefaultPermissionChecker. Both the root and the links are static and set once, so all callers
 * share the same chain.
 */
package unnamed;

import android.content.Context;

public class PluginLaunchDispatcher {

    /**
     * Root of the chain; the static block below hangs every other handler behind it.
     */
    private static AbstractLaunchHandler launchHandlerChain = new RootLaunchHandler();

    static {
        AbstractLaunchHandler firstLaunchHandler = new FirstLaunchHandler();
        AbstractLaunchHandler signInDialogLaunch = new SignInDialogHandler();
        AbstractLaunchHandler withdrawHandler = new WithdrawActionHandler();
        AbstractLaunchHandler adDownloadLaunchHandler = new AdDownloadHandler();
        AbstractLaunchHandler activityCallLaunchHandler = new ActivityCallHandler();
        AbstractLaunchHandler signFuliUrlLaunchHandler = new SignFuliUrlHandler();
        AbstractLaunchHandler falseCheckLaunchHandler = new FalseCheckProvider();
        AbstractLaunchHandler eighthLaunchHandler = new EighthLaunchHandler();
        AbstractLaunchHandler ninthLaunchHandler = new NinthLaunchHandler();
        AbstractLaunchHandler jsonLinkHandler = new JsonLinkHandler();
        AbstractLaunchHandler neverBlockFilter = new NeverBlockFilter();
        AbstractLaunchHandler twelfthLaunchHandler = new TwelfthLaunchHandler();
        AbstractLaunchHandler wheelLaunchHandler = new WheelLaunchHandler();
        AbstractLaunchHandler downloadClickHandler = new DownloadClickHandler();
        AbstractLaunchHandler newUserDialogHandler = new NewUserDialogHandler();
        AbstractLaunchHandler deepLinkHandler = new DeepLinkHandler();
        AbstractLaunchHandler seventeenthLaunchHandler = new SeventeenthLaunchHandler();
        AbstractLaunchHandler activityIntentHandler = new ActivityIntentHandler();
        DefaultPermissionChecker defaultPermissionChecker = new DefaultPermissionChecker();

        // Each call sets the successor of the handler before it, so reordering these lines
        // reorders the chain. A handler created above but left out of these links cannot be
        // reached from the root.
        launchHandlerChain.setNextLaunchHandle(firstLaunchHandler);
        firstLaunchHandler.setNextLaunchHandle(signInDialogLaunch);
        signInDialogLaunch.setNextLaunchHandle(withdrawHandler);
        withdrawHandler.setNextLaunchHandle(adDownloadLaunchHandler);
        adDownloadLaunchHandler.setNextLaunchHandle(activityCallLaunchHandler);
        activityCallLaunchHandler.setNextLaunchHandle(signFuliUrlLaunchHandler);
        signFuliUrlLaunchHandler.setNextLaunchHandle(falseCheckLaunchHandler);
        falseCheckLaunchHandler.setNextLaunchHandle(eighthLaunchHandler);
        eighthLaunchHandler.setNextLaunchHandle(ninthLaunchHandler);
        ninthLaunchHandler.setNextLaunchHandle(jsonLinkHandler);
        jsonLinkHandler.setNextLaunchHandle(neverBlockFilter);
        neverBlockFilter.setNextLaunchHandle(twelfthLaunchHandler);
        twelfthLaunchHandler.setNextLaunchHandle(wheelLaunchHandler);
        wheelLaunchHandler.setNextLaunchHandle(downloadClickHandler);
        downloadClickHandler.setNextLaunchHandle(newUserDialogHandler);
        newUserDialogHandler.setNextLaunchHandle(deepLinkHandler);
        deepLinkHandler.setNextLaunchHandle(seventeenthLaunchHandler);
        seventeenthLaunchHandler.setNextLaunchHandle(activityIntentHandler);
        // DefaultPermissionChecker is the last link; no successor is set after it.
        activityIntentHandler.setNextLaunchHandle(defaultPermissionChecker);
    }

    /**
     * The returned flag comes straight from the root handler's doLaunch.
     */
    public static boolean launch(Context context, String url) {
        return launchHandlerChain.doLaunch(context, url);
    }
}
