/*
 * Singleton cache of ARouter providers keyed by route path. getProvider resolves a route through
 * ARouter navigation once and then serves the stored instance. The typed getters pass decoded
 * paths to it, and the account getter falls back to a lookup by interface type when the path gives
 * null.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lorvaria.base.router.account.IAccountService;
import com.lorvaria.base.router.app.IAppService;
import com.lorvaria.base.router.main.IMainServiceOld;

import java.util.HashMap;

@Deprecated
public class ServiceLocator {

    /**
     * volatile makes the double-checked locking below publish a fully constructed instance.
     */
    private static volatile ServiceLocator instance;
    private HashMap<String, IProvider> serviceCache = new HashMap<>();

    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    public IAccountService getAccountService() {
        IAccountService service = getProvider(TextDecoder.decode(""));
        // Falls back to ARouter lookup by interface type when the path-based lookup returns null.
        return service != null ? service : ARouter.getInstance().navigation(IAccountService.class);
    }

    public IAppService getAppService() {
        return getProvider(TextDecoder.decode(""));
    }

    public IMainServiceOld getMainService() {
        return getProvider(TextDecoder.decode(""));
    }

    public <T extends IProvider> T getProvider(String key) {
        // A null or empty key returns null without touching ARouter or the cache.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (serviceCache.containsKey(key)) {
            // The cast is unchecked; asking for the wrong T fails with ClassCastException at the
            // caller's assignment.
            return (T) serviceCache.get(key);
        } else {
            IProvider service = null;
            try {
                // A null navigation result is cached too, so that route is not tried again. An
                // exception stores nothing, so the next call retries.
                service = (IProvider) ARouter.getInstance().build(key).navigation();
                serviceCache.put(key, service);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return (T) service;
        }
    }
}
