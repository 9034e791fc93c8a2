/*
 * Gives the app one shared point for looking up router-provided service implementations.
 * getInstance creates the singleton lazily with double-checked locking on a volatile field. Most
 * getters resolve a route path through getProvider, which asks ARouter to build and navigate that
 * path and caches the result for each path. getStatisticsService and getToolConfigService instead
 * look up by interface class through ARouter on every call. For the force-upgrade, LA-function and
 * OS-function services, a null lookup is replaced by an inline no-op implementation, so those
 * three getters never return null, while the others may.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.obraren.tool.router.service.IEcpmService;
import com.obraren.tool.router.service.IForceUpgradeService;
import com.obraren.tool.router.service.ILAFunctionService;
import com.obraren.tool.router.service.ILaunchModuleService;
import com.obraren.tool.router.service.IOSFunctionService;
import com.obraren.tool.router.service.IPushService;
import com.obraren.tool.router.service.IStatisticsService;
import com.obraren.tool.router.service.IToolConfigService;
import com.obraren.tool.router.service.IToolDeskTopService;
import com.obraren.tool.router.service.IToolHiService;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;

public class AppSettings {

    /**
     * Providers cached by route path; a null result from navigation is cached as well, so that
     * path is not looked up again.
     */
    private HashMap<String, IProvider> providerHashMap = new HashMap<>();

    /**
     * volatile, so a thread that sees a non-null INSTANCE also sees a fully constructed object.
     */
    private static volatile AppSettings INSTANCE;

    public static AppSettings getInstance() {
        if (INSTANCE == null) {
            synchronized (AppSettings.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (INSTANCE == null) {
                    INSTANCE = new AppSettings();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取推送服务
     */

    @Nullable
    public IPushService getPushService(){
        // T is inferred from the variable's type, so a provider of another type at this path fails
        // here with ClassCastException.
        IPushService iPushService = getProvider(TextDecoder.decode(""));
        return iPushService;
    }
    @Nullable
    public IEcpmService getEcpmService(){
        IEcpmService iPushService = getProvider(TextDecoder.decode(""));
        return iPushService;
    }
    @Nullable
    public IForceUpgradeService getForceUpgradeService(){
        IForceUpgradeService service = getProvider(TextDecoder.decode(""));
        if(service != null){
            return service;
        }else{
            // Fallback whose methods do nothing, so callers can call start, init and checkUpgrade
            // without a null check; a new one is built on each call and is never cached.
            return new IForceUpgradeService() {
                @Override
                public void start() {

                }

                @Override
                public void init(Context context) {

                }

                @Override
                public void checkUpgrade(Context activity, ActivityFilter activityFilter) {

                }
            };
        }
    }

    @Nullable
    public ILAFunctionService getLAFunctionService(){
        ILAFunctionService service = getProvider(TextDecoder.decode(""));
        if(service != null){
            return  service;
        }else{
            return new ILAFunctionService() {
                @Override
                public void setNavigationFunction(@NotNull Function3<? super Context, ? super Intent, ? super String, Unit> navigationFunction) {

                }

                @Override
                public void register(Application application, String key) {

                }

                @Override
                public void init(Context context) {

                }

                @Override
                public boolean isInitialized() {
                    // The no-op fallback always reports itself as not initialized.
                    return false;
                }

                @Override
                public void setLAEnabled(boolean enabled) {

                }
            };
        }
    }

    @Nullable
    public IToolDeskTopService getToolDeskTopService(){
        IToolDeskTopService service = getProvider(TextDecoder.decode(""));
        return service;
    }

    @Nullable
    public ILaunchModuleService getLaunchModuleService(){
        ILaunchModuleService service = getProvider(TextDecoder.decode(""));
        return service;
    }

    @Nullable
    public IToolHiService getToolHiService(){
        IToolHiService service = getProvider(TextDecoder.decode(""));
        return service;
    }

    @Nullable
    public IOSFunctionService getOSFunctionService(){
        IOSFunctionService service = getProvider(TextDecoder.decode(""));
        if(service != null){
            return service;
        }else{
            // Built whenever the lookup gives null, with every method empty and isInitialized
            // returning false.
            return new IOSFunctionService() {
                @Override
                public void initialize(Application application, String channel, String accountKey, String accountSecret, boolean autoPageTrack, int debugMode, String gdtAppId) {

                }

                @Override
                public void setDebugMode(boolean needAuthorization) {

                }

                @Override
                public void init(Context context) {

                }

                @Override
                public boolean isInitialized() {
                    return false;
                }

                @Override
                public void registerCallbacks(Application application) {

                }
            };
        }
    }

    @Nullable
    public IStatisticsService getStatisticsService(){
        // Looked up by interface type rather than by path, and not stored in providerHashMap.
        IStatisticsService iStatisticsService = ARouter.getInstance().navigation(IStatisticsService.class);
        return iStatisticsService;
    }

    @Nullable
    public IToolConfigService getToolConfigService(){
        IToolConfigService toolConfigService = ARouter.getInstance().navigation(IToolConfigService.class);
        return toolConfigService;
    }

    // 按路径获取服务，结果缓存
    public <T extends IProvider> T getProvider(String path) {
        // A null or empty path returns null without reading or writing the cache.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        T provider = null;
        // containsKey is used instead of a null check on get, so a cached null comes back as null
        // without a new lookup.
        if (providerHashMap.containsKey(path)) {
            return (T) providerHashMap.get(path);
        }
        try {
            // Any exception from build or navigation is printed and null is returned; the put is
            // skipped, so a later call tries the lookup again.
            provider = (T) ARouter.getInstance().build(path).navigation();
            providerHashMap.put(path, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provider;
    }
}
