/*
 * An eager singleton that offers the same rounded dp-to-pixel conversion as a static method, plus
 * a summary string of the display metrics from a given Resources.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtils {
    private static final DisplayUtils instance = new DisplayUtils();

    public static DisplayUtils getInstance() {
        return instance;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public String getDisplayInfo(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Pixel size followed by density, e.g. "1080x2340 440dpi".
        return metrics.widthPixels + "x" + metrics.heightPixels + " " + metrics.densityDpi + "dpi";
    }
}
