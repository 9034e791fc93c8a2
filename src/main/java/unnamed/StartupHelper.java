package unnamed;

import android.app.Application;

// The first commit shows nothing that this sets up; it keeps the call of the start sequence.
public class StartupHelper {

    public static void init(Application application) {
    }
}
