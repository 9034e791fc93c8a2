// Stand-in for the vendor keep-alive/service SDK's SdkManager: init is accepted and starts nothing.
package unnamed;

import android.app.Application;

public class SdkManager {
    public static void init(Application application, SdkParams params) {}
}
