/*
 * Measures one startup span in wall-clock milliseconds and logs it once through LogUtils. get
 * returns a single shared instance and ignores its context.
 */
package unnamed;

import android.content.Context;

import com.lorvaria.base.utils.LogUtils;

public class StartupTracer {
    private static StartupTracer instance;
    private long startTime;
    private boolean finished;

    public static synchronized StartupTracer get(Context context) {
        if (instance == null) {
            instance = new StartupTracer();
        }
        return instance;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        finished = false;
    }

    public void finish() {
        // Only the first finish after a start logs. Without a prior start, startTime is 0 and
        // nothing is logged.
        if (!finished && startTime > 0) {
            finished = true;
            LogUtils.logi("StartupTracer", "startup " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }
}
