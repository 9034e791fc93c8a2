// Stand-in for the Mustang ad module's API holder (unnamed.MustangApiProvider): one MustangApi for the application.
package unnamed;

import android.app.Application;

public class MustangApiProvider {
    private static volatile MustangApiProvider instance;
    private final MustangApi api = new MustangApi();

    public static MustangApiProvider getInstance(Application application) {
        if (instance == null) {
            synchronized (MustangApiProvider.class) {
                if (instance == null) instance = new MustangApiProvider();
            }
        }
        return instance;
    }

    public MustangApi getApi() {
        return api;
    }
}
