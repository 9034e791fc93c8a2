package com.lorvaria.cleaner.module.home.boost.data;

public class BoostAppInfo {
    private final String packageName;
    private long memorySize;
    private boolean systemApp;
    private boolean killable;
    private boolean whiteListed;

    public BoostAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public boolean isKillable() {
        return killable;
    }

    public void setKillable(boolean killable) {
        this.killable = killable;
    }

    public void setWhiteListed(boolean whiteListed) {
        this.whiteListed = whiteListed;
    }
}
