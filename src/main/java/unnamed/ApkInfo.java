/*
 * Mutable holder for one APK file's details: path, app name, size, last-modified value and parsed
 * PackageInfo. Nothing is checked or derived here. Values are whatever callers set, and unset
 * fields stay null or 0.
 */
package unnamed;

import android.content.pm.PackageInfo;

public class ApkInfo {
    private String apkPath;
    private String appName;
    private long fileSize;
    private long lastModified;
    private PackageInfo packageInfo;

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }
}
