/*
 * Marker callback type for crash reporting that adds nothing to BaseCallback.
 */
package unnamed;

public interface CrashReportCallback extends BaseCallback {
}
