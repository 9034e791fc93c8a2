// Stand-in for the inside-guide SDK's InsideGuideManager: there is no guide server here, so no app is being promoted and there is no guide config.
package unnamed;

import android.content.Context;

public class InsideGuideManager {
    private static final InsideGuideManager instance = new InsideGuideManager();

    public static InsideGuideManager getInstance(Context context) {
        return instance;
    }

    public String getCurrentPackageName() {
        return null;
    }

    public GuideConfig getConfig() {
        return null;
    }
}
