/*
 * Mutable record of one installed app: its display name, the PackageInfo it came from, flags for
 * system, enabled, selected and notification-manageable state, its size and a state-change time.
 * Package name, version and install and update times are not stored separately. They are read from
 * the held PackageInfo, so setPackageInfo changes all of them at once. No validation or
 * synchronization is done.
 */
package unnamed;

import android.content.pm.PackageInfo;

public class InstalledAppInfo {
    private long id;
    private String appName;
    private PackageInfo packageInfo;
    private boolean systemApp;
    /**
     * Starts true, so a record counts as enabled until setEnabled(false) is called; every other
     * flag starts false.
     */
    private boolean enabled = true;
    private boolean selected;
    private boolean notificationManageable;
    private boolean ignored;
    private boolean active;
    private boolean expired;
    private long appSize;
    private long stateChangedTime;
    private int weight;
    private int priority;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    /**
     * Null when no PackageInfo is set, so callers must handle null rather than an empty string.
     */
    public String getPackageName() {
        return packageInfo == null ? null : packageInfo.packageName;
    }

    /**
     * Returns 0 without a PackageInfo; otherwise it reads the int versionCode field directly.
     */
    public int getVersionCode() {
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    public String getVersionName() {
        return packageInfo == null ? null : packageInfo.versionName;
    }

    /**
     * Epoch milliseconds from PackageInfo, or 0 when none is set, so 0 here means unknown rather
     * than a real time; getLastUpdateTime follows the same rule.
     */
    public long getFirstInstallTime() {
        return packageInfo == null ? 0 : packageInfo.firstInstallTime;
    }

    public long getLastUpdateTime() {
        return packageInfo == null ? 0 : packageInfo.lastUpdateTime;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isNotificationManageable() {
        return notificationManageable;
    }

    public void setNotificationManageable(boolean notificationManageable) {
        this.notificationManageable = notificationManageable;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isExpired() {
        return expired;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public long getStateChangedTime() {
        return stateChangedTime;
    }

    public void setStateChangedTime(long stateChangedTime) {
        this.stateChangedTime = stateChangedTime;
    }

    public int getWeight() {
        return weight;
    }

    public int getPriority() {
        return priority;
    }
}
