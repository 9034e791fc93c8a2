/*
 * Caps the font scale of a Resources object at 1.3 by rewriting its configuration in place and
 * returning the same instance.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

public class FontScaleUtils {
    public static final float MAX_FONT_SCALE = 1.3f;
    public static final String TAG = "FontCompatUtils";

    public static boolean isFontScaleExceeded(Configuration configuration) {
        return configuration.fontScale > MAX_FONT_SCALE;
    }

    public static Resources getResources(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        // The check is strictly greater, so a scale of 1.5 is lowered to 1.3 while 1.3 itself is
        // left as is.
        if (isFontScaleExceeded(configuration)) {
            configuration.fontScale = MAX_FONT_SCALE;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

}
