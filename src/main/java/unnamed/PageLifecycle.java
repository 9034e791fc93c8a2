/*
 * Callbacks a page implements for resume, pause and back presses.
 */
package unnamed;

public interface PageLifecycle {

    void onResume();

    void onPause();

    boolean onBackPress();

}
