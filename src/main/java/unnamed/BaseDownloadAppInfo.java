/*
 * Abstract base that keeps an app entry's display fields in public fields and serves them through
 * the DownloadAppInfo getters, alongside an int status.
 */
package unnamed;

/**
 * 应用信息的基础实现，保存名称、包名、图标、描述与状态
 */
public abstract class BaseDownloadAppInfo<T> implements DownloadAppInfo {

    public String appName;
    /** 包名 */
    public String packageName;
    /** 描述 */
    public String appDescription;
    /** 版本号 */
    public String appVersion;

    public String appIcon;
    /**
     * Status starts at 0 and, being private, changes only through setStatus; no range is checked,
     * so callers decide what each value means.
     */
    private int status = 0;
    public BaseDownloadAppInfo(T gameInfo) {

    }

    @Override
    public String getAppIcon() {
        return appIcon;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getAppDescription() {
        return appDescription;
    }

    @Override
    public String getDownloadUrl() {
        return packageName;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void setAppName(String appName) {
        this.appDescription = appName;
    }

    @Override
    public int getStatus() {
        return status;
    }


}
