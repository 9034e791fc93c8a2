/*
 * Converts between dp and pixels using the system display density, adding 0.5 before truncating so
 * the result rounds. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
 */
package unnamed;

import android.content.res.Resources;

public class DimensionUtil {
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
