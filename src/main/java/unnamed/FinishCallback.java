/*
 * A callback with one method, finishAd, which takes no arguments.
 */
package unnamed;

public interface FinishCallback {
    void finishAd();
}
