package unnamed;

public class SdkParams {
    private String channel;
    private int netMode;
    private String productKey;
    private String appKey;
    private int settingIcon;
    private Class<?> mainActivity;

    public String getChannel() { return channel; }

    public int getNetMode() { return netMode; }

    public String getProductKey() { return productKey; }

    public String getAppKey() { return appKey; }

    public int getSettingIcon() { return settingIcon; }

    public Class<?> getMainActivity() { return mainActivity; }

    public static class Builder {
        private final SdkParams params = new SdkParams();

        public Builder setChannel(String v) { params.channel = v; return this; }
        public Builder setDebug(boolean v) { return this; }
        public Builder setNetMode(int v) { params.netMode = v; return this; }
        public Builder setProductKey(String v) { params.productKey = v; return this; }
        public Builder setAppKey(String v) { params.appKey = v; return this; }
        public Builder setBootMainName(String v) { return this; }
        public Builder setBootServiceName(String v) { return this; }
        public Builder setSecurityServiceName(String v) { return this; }
        public Builder setBinderReceiverName(String v) { return this; }
        public Builder setDaemonServiceName(String v) { return this; }
        public Builder setChannelKey(String v) { return this; }
        public Builder setNotificationTitle(String v) { return this; }
        public Builder setSettingIcon(int v) { params.settingIcon = v; return this; }
        public Builder setStrangerSdk(String v) { return this; }
        public Builder setNeedActivity(String v) { return this; }
        public Builder setActivityName(String v) { return this; }
        public Builder setActivityAction(String v) { return this; }
        public Builder setActivityCategory(String v) { return this; }
        public Builder setNotificationId(String v) { return this; }
        public Builder setNotificationConfig(Object v) { return this; }
        public Builder setSplashActivity(Class<?> v) { return this; }
        public Builder setMainActivity(Class<?> v) { params.mainActivity = v; return this; }
        public Builder setAgreementLog(String v) { return this; }
        public Builder setStartActivityName(String v) { return this; }

        public SdkParams build() { return params; }
    }
}
