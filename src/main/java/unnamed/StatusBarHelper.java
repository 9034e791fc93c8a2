/*
 * Makes the activity's status bar transparent and, when a view is given, adds top margin to that
 * view equal to the status bar height.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.BarUtils;

public class StatusBarHelper {

    public static void setup(Activity activity, View offsetView) {
        BarUtils.transparentStatusBar(activity);
        if (offsetView != null) {
            BarUtils.addMarginTopEqualStatusBarHeight(offsetView);
        }
    }
}
