/*
 * Holds one process-wide account (server user id, app user id, profile fields, sign, anonymous
 * flag and login expiry) and keeps it in step with a remote service through login, modify, logout
 * and exchange requests. sendLogin, sendCallback and requestLogout only queue messages 1, 2 and 3
 * on a handler, which runs handleLogin, handleCallback and logout one at a time in queue order.
 * handleLoginOrUpdate chooses a full login when there is no valid login for the same app user id,
 * and a profile update otherwise. Registered listeners get onAccountChanged after these
 * operations, and each server request is skipped while CheckUtils.isRequestDisabled is true.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mob.MobCommunicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AccountManager implements ExtendedAdCallback {
    /**
     * Shared client for every server call in this class; callers pass a parameter map and a full
     * URL to OooOoO and cast its result to a HashMap.
     */
    private static MobCommunicator communicator = new MobCommunicator(1024,
            "009cbd92ccef123be840deec0c6ed0547194c1e471d11b6f375e56038458fb18833e5bab2e1206b261495d7e2d1d9e5aa859e6d4b671a8ca5d78efede48e291a3f",
            "1dfd1d615cb891ce9a76f42d036af7fce5f8b8efaa11b2f42590ecc4ea4cff28f5f6b0726aeb76254ab5b02a58c1d5b486c39d9da1a58fa6ba2f22196493b3a4cbc283dcf749bf63679ee24d185de70c8dfe05605886c9b53e9f569082eabdf98c4fb0dcf07eb9bb3e647903489ff0b5d933bd004af5be4a1022fdda41f347f1");
    /**
     * Endpoints are formed by appending /login, /modify, /logout and /exchange to this base.
     */
    private static final String BASE_URL = UrlUtils.resolveUrl("http://api.u.mob.com");
    /**
     * Filled on first use by getDuid and then reused for all later logins.
     */
    private static String cachedDuid;

    /** 账户变化监听器 */
    public static interface AccountListener {
        void onAccountChanged(AccountManager account);
    }

    /** 账户回调 */
    public static interface AccountCallback {
        void onResult(AccountManager account);
    }

    /**
     * addListener and removeListener synchronize on this set itself.
     */
    private HashSet<AccountListener> listeners = new HashSet<AccountListener>();
    /**
     * Message codes: 1 is a login with an Object[] payload, 2 is a callback with an
     * AccountCallback, 3 is a logout; other codes are ignored, and false is returned in every
     * case.
     */
    private static Handler handler = BaseTask.newHandler("m", new Handler.Callback() {
        public boolean handleMessage(final Message msg) {
            switch (msg.what) {
                case 1: {
                    // The array order is fixed by sendLogin: appUserId, nickname, avatar,
                    // appUserMap, sign.
                    Object[] data = (Object[]) msg.obj;
                    handleLogin((String) data[0], (String) data[1], (String) data[2], (HashMap<String, Object>) data[3], (String) data[4]);
                }
                break;
                case 2: {
                    handleCallback((AccountCallback) msg.obj);
                }
                break;
                case 3: {
                    logout();
                }
                break;
            }
            return false;
        }
    });
    /**
     * The only instance, since the constructor is private; every static method reads and writes
     * its fields.
     */
    private static AccountManager INSTANCE = new AccountManager();
    private String mobUserId, appUserId, nickname, avatar, sign;
    private boolean anonymous;
    private HashMap<String, Object> appUserMap;
    /**
     * Zero before any login and after logout, which makes isLoginValid false for any positive
     * current time.
     */
    private long loginExpireAt;

    private AccountManager() {}

    /**
     * Runs the logout on the calling thread at once, while requestLogout queues the same work on
     * the handler.
     */
    public static void logout() {
        // 执行登出
        doLogout();
    }

    /**
     * 兑换ID
     * @param appUserIds app用户ID列表
     * @return 服务端返回的兑换结果；请求未发送或失败时返回null
     */
    public static HashMap<String, String> exchangeIds(String[] appUserIds) {
        // Returns null when requests are disabled, and also when the call or the HashMap cast
        // throws; such a failure is logged as a warning.
        try {
            if (CheckUtils.isRequestDisabled()) {
                return null;
            }
            // 发送兑换ID请求
            final HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("appUserIds", appUserIds);
            paramsMap.put("appkey", SdkContext.getAppkey());
            return (HashMap<String, String>) communicator.OooOoO(paramsMap, BASE_URL + "/exchange", false);
        } catch (final Throwable t) {
            LogManager.getInstance().warn(t);
            return null;
        }
    }
    
    public static void requestLogout() {
        handler.sendEmptyMessage(3);
    }

    public static void addListener(AccountListener listener) {
        synchronized (INSTANCE.listeners) {
            INSTANCE.listeners.add(listener);
        }
    }

    public static void removeListener(AccountListener listener) {
        synchronized (INSTANCE.listeners) {
            INSTANCE.listeners.remove(listener);
        }
    }

    /**
     * Returns immediately; the login or update happens later on the handler, in order with other
     * queued messages.
     */
    public static void sendLogin(String appUserId, String nickname, String avatar, HashMap<String, Object> appUserMap, String sign) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = new Object[]{appUserId, nickname, avatar, appUserMap, sign};
        handler.sendMessage(msg);
    }

    public static void sendCallback(AccountCallback callback) {
        Message msg = new Message();
        msg.what = 2;
        msg.obj = callback;
        handler.sendMessage(msg);
    }

    public static void handleLogin(String appUserId, String nickname, String avatar, HashMap appUserMap, String sign) {
        handleLoginOrUpdate(appUserId, nickname, avatar, appUserMap, sign);
    }

    public static void handleCallback(AccountCallback callback) {
        notifyCallback(callback);
    }

    /**
     * Logs in again with the stored app user id, profile and sign when there is no server id or
     * the login has expired, then posts the callback through MainThreadHandler. The callback gets
     * the instance even if that login failed, so it may still see a null mobUserId.
     */
    private static void notifyCallback(final AccountCallback callback) {
        if (INSTANCE.mobUserId == null || !INSTANCE.isLoginValid()) {
            doLogin(INSTANCE.appUserId, INSTANCE.nickname, INSTANCE.avatar,
                    INSTANCE.appUserMap, INSTANCE.sign);
        }
        if (callback != null) {
            MainThreadHandler.postWhat(0, new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    callback.onResult(getInstance());
                    return false;
                }
            });
        }
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    private static void handleLoginOrUpdate(String appUserId, String nickname, String avatar,
            HashMap<String, Object> appUserMap, String sign) {
        // Example: with a valid login for app user "a", a new call for "a" only updates the
        // profile, while a call for "b" runs doLogin, which first logs out "a".
        if (INSTANCE.mobUserId == null || !INSTANCE.isLoginValid() || !CompareUtils.isEqual(
                appUserId, INSTANCE.appUserId)) {
            // 当前账户无效或appUserId发生变化，则执行登录
            doLogin(appUserId, nickname, avatar, appUserMap, sign);
        } else {
            // 当前账户有效，更新用户信息
            updateUserInfo(nickname, avatar, appUserMap);
        }
    }

    private static void updateUserInfo(String nickname, String avatar, HashMap<String, Object> appUserMap) {
        // Without a server id there is nothing to modify remotely, so the values are only kept
        // locally.
        if (INSTANCE.mobUserId == null) {
            INSTANCE.nickname = nickname;
            INSTANCE.avatar = avatar;
            INSTANCE.appUserMap = appUserMap;
            return;
        }
        // 检查当前用户登录态有效性
        if (!INSTANCE.isLoginValid()) {
            // 当前账户无效，则重新执行登录
            doLogin(INSTANCE.appUserId, nickname, avatar, appUserMap, INSTANCE.sign);
            return;
        }
        // 构造参数映射
        final HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mobUserId", INSTANCE.mobUserId);
        paramsMap.put("nickname", TextUtils.isEmpty(nickname) ? "" : nickname);
        paramsMap.put("avatar", TextUtils.isEmpty(avatar) ? "" : avatar);
        // Empty strings and an empty map stand in for missing values, so the request always
        // carries all four keys.
        paramsMap.put("appUserMap", appUserMap == null ? new HashMap<>() : appUserMap);
        try {
            // While requests are disabled the local fields stay unchanged, yet listeners are still
            // told the account changed.
            if (!CheckUtils.isRequestDisabled()) {
                communicator.OooOoO(paramsMap, BASE_URL + "/modify", false);
                // Local fields change only after the modify call returns without throwing.
                INSTANCE.nickname = nickname;
                INSTANCE.avatar = avatar;
                INSTANCE.appUserMap = appUserMap;
            }
            // 通知账户变化
            for (AccountListener listener : INSTANCE.listeners) {
                listener.onAccountChanged(INSTANCE);
            }
        } catch (final Throwable t) {
            LogManager.getInstance().debug(t);
        }
    }

    /**
     * 获取DUID（设备唯一标识码）
     *
     * @return 返回DUID（设备唯一标识码）
     */
    private static String getDuid() {
        if (cachedDuid == null) {
            // The first registered ad source feeds the hash; an empty registry passes null.
            List<AdSourceInfo> sdkList = AdSourceRegistry.getSources();
            cachedDuid = HashUtils.computeDuid(sdkList.isEmpty() ? null : sdkList.get(0));
        }
        return cachedDuid;
    }

    private static void doLogout() {
        if (INSTANCE.mobUserId != null) {
            // 执行服务器登出
            if (!CheckUtils.isRequestDisabled()) {
                final HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("mobUserId", INSTANCE.mobUserId);
                try {
                    communicator.OooOoO(paramsMap, BASE_URL + "/logout", false);
                } catch (final Throwable t) {
                    LogManager.getInstance().debug(t);
                }
            }
        }
        // Example: on a fresh instance every field is null or zero but anonymous is false, so
        // changed is true and listeners are notified; a second logout right after finds anonymous
        // true and everything cleared, so no one is notified.
        final boolean changed = (INSTANCE.mobUserId != null || INSTANCE.appUserId != null
                || INSTANCE.nickname != null || INSTANCE.avatar != null
                || INSTANCE.appUserMap != null || INSTANCE.sign != null
                || !INSTANCE.anonymous || INSTANCE.loginExpireAt != 0);
        INSTANCE.mobUserId = null;
        INSTANCE.appUserId = null;
        INSTANCE.nickname = null;
        INSTANCE.avatar = null;
        INSTANCE.appUserMap = null;
        INSTANCE.sign = null;
        INSTANCE.anonymous = true;
        INSTANCE.loginExpireAt = 0;
        if (changed) {
            // 通知账户变化
            for (AccountListener listener : INSTANCE.listeners) {
                listener.onAccountChanged(INSTANCE);
            }
        }
    }

    /**
     * Sends the profile with the ad source names and the DUID to /login and, on success, replaces
     * every account field with the arguments plus the server's id and expiry.
     */
    private static void doLogin(final String appUserId, final String nickname, final String avatar,
            final HashMap<String, Object> appUserMap, final String sign) {
        // 如果当前已登录，则先登出
        if (INSTANCE.mobUserId != null) {
            // Listeners may therefore hear two changes for one login: this logout and the login
            // below.
            doLogout();
        }
        // 构造参数映射
        final HashMap<String, Object> paramsMap = new HashMap<>();
        ArrayList<AdSourceInfo> sdkList = AdSourceRegistry.getSources();
        ArrayList<String> sdks = new ArrayList<>();
        for (AdSourceInfo adSourceInfo : sdkList) {
            sdks.add(adSourceInfo.getSourceName());
        }
        paramsMap.put("sdks", sdks);
        // An empty app user id is left out of the request, and the account is then marked
        // anonymous on success.
        if (!TextUtils.isEmpty(appUserId)) {
            paramsMap.put("appUserId", appUserId);
        }
        paramsMap.put("appkey", SdkContext.getAppkey());
        paramsMap.put("nickname", TextUtils.isEmpty(nickname) ? "" : nickname);
        paramsMap.put("avatar", TextUtils.isEmpty(avatar) ? "" : avatar);
        paramsMap.put("appUserMap", appUserMap == null ? new HashMap<>() : appUserMap);
        paramsMap.put("duid", getDuid());
        if (!TextUtils.isEmpty(sign)) {
            paramsMap.put("sign", sign);
        }
        try {
            // 判断是否禁用登录
            boolean isAccountDisabled = CheckUtils.isRequestDisabled();
            if (!isAccountDisabled) {
                // 执行服务器登录
                final HashMap<String, Object> loginResult = (HashMap<String, Object>) communicator.OooOoO(
                        paramsMap, BASE_URL + "/login", false);
                final String mobUserId = (String) loginResult.get("mobUserId");
                // String.valueOf accepts a numeric or string value, e.g. Integer 3600 or "3600"
                // both give 3600L; a missing key becomes "null", throws NumberFormatException and
                // is logged by the catch.
                long loginExpireAt = Long.parseLong(String.valueOf(loginResult.get("loginExpireAt")));
                CheckUtils.currentTime();
                // Fields are assigned only after both response values are read, so a bad response
                // leaves them as they were after the logout above instead of half updated.
                INSTANCE.appUserId = appUserId;
                INSTANCE.anonymous = TextUtils.isEmpty(appUserId);
                INSTANCE.nickname = nickname;
                INSTANCE.avatar = avatar;
                INSTANCE.appUserMap = appUserMap;
                INSTANCE.sign = sign;
                INSTANCE.mobUserId = mobUserId;
                INSTANCE.loginExpireAt = loginExpireAt;
            }
            // 通知账户变化
            for (AccountListener listener : INSTANCE.listeners) {
                listener.onAccountChanged(INSTANCE);
            }
        } catch (final Throwable t) {
            LogManager.getInstance().debug(t);
        }
    }

    /**
     * 检查是否有效登录
     *
     * @return 返回true表示当前按是登录有效
     */
    private boolean isLoginValid() {
        // Expiry is compared directly with CheckUtils.currentTime(), so the server's loginExpireAt
        // must use the same unit; equal values count as expired.
        final long totalSeconds = CheckUtils.currentTime();
        return totalSeconds < this.loginExpireAt;
    }

    public String getNickname() {
        return nickname;
    }

    public HashMap<String, Object> getAppUserMap() {
        return appUserMap;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public String getMobUserId() {
        return mobUserId;
    }

    public boolean isAnonymous() {
        return anonymous;
    }
}
