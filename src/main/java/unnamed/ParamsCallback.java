/*
 * Callback reporting a new width and height, plus flags telling which dimension changed.
 */
package unnamed;

public interface ParamsCallback {

    void onLayoutChanged(int width, int height, boolean widthChanged, boolean heightChanged);
}
