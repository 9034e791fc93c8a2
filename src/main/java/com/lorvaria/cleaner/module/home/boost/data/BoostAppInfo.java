/*
 * Mutable record for one app: package, name, a memory size and three flags.
 */
package com.lorvaria.cleaner.module.home.boost.data;

public class BoostAppInfo {
    private String packageName;
    private String appName;
    private long memorySize;
    private boolean systemApp;
    /**
     * killable starts true; the other flags start false, and memorySize starts at 0.
     */
    private boolean killable = true;
    private boolean whiteListed;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public boolean isKillable() {
        return killable;
    }

    public void setKillable(boolean killable) {
        this.killable = killable;
    }

    public boolean isWhiteListed() {
        return whiteListed;
    }

    public void setWhiteListed(boolean whiteListed) {
        this.whiteListed = whiteListed;
    }
}
