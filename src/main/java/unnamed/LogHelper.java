/*
 * Logs messages through LogUtils. While DebugFlags.isDebug() is true, logAndRecord also copies
 * matching messages into the floating-ball log.
 */
package unnamed;

import com.lorvaria.base.utils.LogUtils;

/**
 * 将日志输出与悬浮球记录结合的工具。
 */
@Deprecated()
public class LogHelper {
    private static final String TAG = TextDecoder.decode("");

    /**
     * 输出日志信息。
     */
    public static void logMessage(String message) {
        LogUtils.logi(TAG, message);
    }

    /**
     * action is used as the log tag. The message goes to FloatBallManager only when both are
     * non-null and action equals the decoded constant or TAG.
     */
    public static void logAndRecord(String action,String message){
        LogUtils.logi(action, message);

        if (DebugFlags.isDebug()){
            if(action != null && message != null && (TextDecoder.decode("").equals(action) || action.equals(TAG))){
                FloatBallManager.getInstance().addLog(message);//将信息记录到悬浮球中
            }
        }
    }
}
