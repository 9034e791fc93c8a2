package unnamed;

import android.view.View;

public class AdClickHelper {

    public static void performAdClick(View adLayout) {
        if (adLayout != null) {
            adLayout.performClick();
        }
    }
}
