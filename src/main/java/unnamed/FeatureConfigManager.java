/*
 * An eager singleton that holds a single Config of feature switches and an app id, plus a router
 * lookup for the notification provider. Config exposes its switches only through getters.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvaria.base.router.main.INotificationProvider;

public class FeatureConfigManager {
    private static final FeatureConfigManager instance = new FeatureConfigManager();
    private final Config config = new Config();

    public static FeatureConfigManager getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Resolves the provider through ARouter by route path on every call and casts the result to
     * INotificationProvider.
     */
    public INotificationProvider getNotificationProvider() {
        return (INotificationProvider) ARouter.getInstance().build("/notification/provider/ModuleServiceImp").navigation();
    }

    /**
     * isNotifyEnabled, isResultAdEnabled and isScreenAdEnabled return the push, result-page and
     * insert-screen switches, so each pair always agrees.
     */
    public static class Config {
        private boolean adSplashEnabled;
        private boolean pushEnabled;
        private boolean resultPageScreenAdEnabled;
        private boolean insertScreenAdEnabled;
        private String appId;

        public boolean isAdSplashEnabled() {
            return adSplashEnabled;
        }

        public String getAppId() {
            return appId;
        }

        public boolean isPushEnabled() {
            return pushEnabled;
        }

        public boolean isNotifyEnabled() {
            return isPushEnabled();
        }

        public boolean isResultPageScreenAdEnabled() {
            return resultPageScreenAdEnabled;
        }

        public boolean isResultAdEnabled() {
            return isResultPageScreenAdEnabled();
        }

        public boolean isInsertScreenAdEnabled() {
            return insertScreenAdEnabled;
        }

        public boolean isScreenAdEnabled() {
            return isInsertScreenAdEnabled();
        }
    }
}
