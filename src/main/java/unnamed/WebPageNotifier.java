/*
 * Sends one page-ready message to SceneAdSdk once both the page and the web side report ready, in
 * either order. reset clears all three static flags so a new page can notify again.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/**
 * 通知 webPage ready
 */
public class WebPageNotifier {

    private static boolean notified = false;

    private static boolean pageReady = false;

    private static boolean webReady = false;

    public static void reset() {
        notified = false;
        pageReady = false;
        webReady = false;
    }

    public static void setWebReady(boolean webReady) {
        WebPageNotifier.webReady = webReady;

        // notified stops a second message when either flag is set true again. Clearing a flag
        // later neither sends nor re-arms the notification.
        if (pageReady && webReady && !notified) {
            SceneAdSdk.notifyWebPageMessage(TextDecoder.decode(""), "");
            notified = true;
        }
    }

    public static void setPageReady(boolean pageReady) {
        WebPageNotifier.pageReady = pageReady;

        if (pageReady && webReady && !notified) {
            SceneAdSdk.notifyWebPageMessage(TextDecoder.decode(""), "");
            notified = true;
        }
    }
}
