/*
 * Logging callbacks at debug, info, warning and error levels, plus timing of an indexed unit of
 * work.
 */
package unnamed;

public interface EventLogger {
    public void logDebug(String msg);

    public void logInfo(String msg);

    public void logWarning(String msg);

    public void logTiming(String taskName, int workIndex, long duration);

    public void logError(String msg);
}
