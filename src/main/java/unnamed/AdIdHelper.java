package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdIdHelper {
    public static volatile String cachedId;

    public static String getAdvertisingId(Context context, Config config) {
        if (TextUtils.isEmpty(cachedId)) {
            synchronized (AdIdHelper.class) {
                if (!TextUtils.isEmpty(cachedId)) {
                    return cachedId;
                }

                String aid = null;
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    aid = info != null ? info.getId() : null;
                } catch (Throwable throwable) {
                    if (!(throwable instanceof ClassNotFoundException) && !(throwable instanceof NoClassDefFoundError))
                        throwable.printStackTrace();
                }
                if (TextUtils.isEmpty(aid)) {
                    aid = config.prefs.getString("google_aid", null);
                } else if (!TextUtils.equals(config.prefs.getString("google_aid", null), aid)
                        && !TextUtils.isEmpty(aid) && context != null) {
                    config.prefs.edit().putString("google_aid", aid).apply();
                }
                cachedId = aid;
            }
        }
        return cachedId;
    }
}
