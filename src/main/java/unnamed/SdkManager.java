package unnamed;

import android.app.Application;

public class SdkManager {
    private static Application application;
    private static SdkParams params;

    public static void init(Application app, SdkParams sdkParams) {
        application = app;
        params = sdkParams;
    }

    public static Application getApplication() {
        return application;
    }

    public static SdkParams getParams() {
        return params;
    }
}
