/*
 * Read access to an app offered for download, with a settable name and integer status.
 */
package unnamed;

public interface DownloadAppInfo<T> {

    String getAppDescription();

    String getDownloadUrl();

    String getAppVersion();

    void setAppName(String name);

    void setStatus(int status);

    String getAppIcon();

    String getAppName();

    String getPackageName();

    int getStatus();
}
