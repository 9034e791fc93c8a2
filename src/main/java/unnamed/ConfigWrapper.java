/*
 * Adapts an AdConfig2 into BaseDownloadAppInfo by copying its app name, package, icon, description
 * and version when the config is non-null.
 */
package unnamed;

public class ConfigWrapper extends BaseDownloadAppInfo<AdConfig2> {

    public ConfigWrapper(AdConfig2 config) {
        super(config);
        if (config != null) {
            this.appName = config.getAppName();
            this.packageName = config.getPackageName();
            this.appIcon = config.getAppIcon();
            this.appDescription = config.getAppDescription();
            this.appVersion = config.getAppVersion();
        }
    }

    /**
     * Returns a fixed decoded string and ignores the appVersion field copied in the constructor.
     */
    @Override
    public String getAppVersion() {
        return TextDecoder.decode("");
    }
}
