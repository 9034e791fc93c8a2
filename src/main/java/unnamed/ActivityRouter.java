package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.util.UUID;

public class ActivityRouter {
    private static final ActivityRouter instance = new ActivityRouter();
    private final Session session = new Session();

    public static ActivityRouter getInstance() {
        return instance;
    }

    public static ActivityRouter getRouter() {
        return SdkManager.getParams() == null ? null : instance;
    }

    public static Session getSession() {
        return instance.session;
    }

    public boolean isBlocked() {
        return AppStateUtils.isBlocked(SdkManager.getApplication());
    }

    public Class<?> getMainActivityClass() {
        return SdkManager.getParams().getMainActivity();
    }

    public int getSmallIconRes() {
        return SdkManager.getParams().getSettingIcon();
    }

    public String getDeviceId() {
        return DeviceIdHelper.getDeviceId(SdkManager.getApplication());
    }

    public String getOaid() {
        return SceneAdSdk.getMdidInfo().getOaid();
    }

    public String getAndroidId() {
        return AndroidIdProvider.getAndroidId(SdkManager.getApplication());
    }

    public String getImei() {
        return ImeiProvider.getImei(SdkManager.getApplication());
    }

    public String getChannel() {
        return ApkChannelReader.getChannel(SdkManager.getApplication());
    }

    public String getActivityChannel() {
        return SettingsCache.getText();
    }

    public String getUserId() {
        return RedPacketCache.getUserId();
    }

    public static class Session {
        private final String sessionId = UUID.randomUUID().toString();

        public String getSessionId() {
            return sessionId;
        }
    }
}
