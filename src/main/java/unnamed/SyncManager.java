/*
 * Keeps one static sync runner. startSync replaces it with a new runner for the given
 * instrumentation class, and stopSync stops the current runner if one exists.
 */
package unnamed;

import android.app.Instrumentation;

public class SyncManager {

    public static final String TAG = "sync." + SyncManager.class.getSimpleName();

    public static SyncRunner syncRunner;

    // 停止同步
    public static void stopSync() {
        SyncRunner runner = syncRunner;
        if (runner != null) {
            runner.stop();
        }
    }

    // 创建同步执行器
    public static void startSync(Class<? extends Instrumentation> className) {
        syncRunner = new SyncRunner(AppEnv.getContext(), className, null, null);
    }


}
