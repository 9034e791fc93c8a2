// Stand-in for the vendor keep-alive/service SDK's SdkParams: the builder takes the settings the stand-in does not use.
package unnamed;

public class SdkParams {
    public static class Builder {
        public Builder setChannel(String v) { return this; }
        public Builder setDebug(boolean v) { return this; }
        public Builder setNetMode(int v) { return this; }
        public Builder setProductKey(String v) { return this; }
        public Builder setAppKey(String v) { return this; }
        public Builder setBootMainName(String v) { return this; }
        public Builder setBootServiceName(String v) { return this; }
        public Builder setSecurityServiceName(String v) { return this; }
        public Builder setBinderReceiverName(String v) { return this; }
        public Builder setDaemonServiceName(String v) { return this; }
        public Builder setChannelKey(String v) { return this; }
        public Builder setNotificationTitle(String v) { return this; }
        public Builder setSettingIcon(int v) { return this; }
        public Builder setStrangerSdk(String v) { return this; }
        public Builder setNeedActivity(String v) { return this; }
        public Builder setActivityName(String v) { return this; }
        public Builder setActivityAction(String v) { return this; }
        public Builder setActivityCategory(String v) { return this; }
        public Builder setNotificationId(String v) { return this; }
        public Builder setNotificationConfig(Object v) { return this; }
        public Builder setSplashActivity(Class<?> v) { return this; }
        public Builder setMainActivity(Class<?> v) { return this; }
        public Builder setAgreementLog(String v) { return this; }
        public Builder setStartActivityName(String v) { return this; }

        public SdkParams build() { return new SdkParams(); }
    }
}
