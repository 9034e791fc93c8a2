/*
 * Stores strings and string arrays in SharedPreferences, choosing the file by key: "device_id"
 * goes to the file named in the constructor, and every other key goes to a fixed file. String
 * arrays are saved as one newline-joined string and split back on read.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsStore extends BaseStore {

    public final SharedPreferences openUdidPrefs;

    public final SharedPreferences defaultPrefs;

    public PrefsStore(Context context, String name) {

        if (null == context) {
            throw new IllegalArgumentException("context can't be null");
        }

        openUdidPrefs = context.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE);
        defaultPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Removes the key from whichever preferences file getPrefs picks, then passes the call on to
     * BaseStore as well.
     */
    @Override
    public void remove2(String key) {

        // 先清除本地存储的值，再交由父类处理
        SharedPreferences prefs = getPrefs(key);
        if (null != prefs && prefs.contains(key)) {
            getPrefs(key).edit().remove(key).apply();
        }

        super.remove2(key);
    }

    @Override
    public void saveString(String key, String data) {
        // A null or empty value is not written, so any earlier value stays in place rather than
        // being cleared.
        if (!TextUtils.isEmpty(data)) {
            SharedPreferences.Editor e = getPrefs(key).edit();
            e.putString(key, data);
            e.apply();
        }
    }

    @Override
    public void saveStringArray(String key, String[] data) {
        if (null != key && null != data) {
            // Joined with "\n", so an element that itself contains a newline comes back from
            // getStringArray as several elements.
            String d = TextUtils.join("\n", data);
            if (!TextUtils.isEmpty(d)) {
                SharedPreferences.Editor e = getPrefs(key).edit();
                e.putString(key, d);
                e.apply();
            }
        }
    }

    @Override
    public String getString2(String key) {
        return getPrefs(key).getString(key, null);
    }

    @Override
    public String[] getStringArray(String key) {
        String data = getPrefs(key).getString(key, null);
        // A missing or empty value gives null rather than an empty array.
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            return data.split("\n");
        }
    }

    public final SharedPreferences getPrefs(String key) {
        if ("device_id".equals(key)) {
            return defaultPrefs;
        } else {
            return openUdidPrefs;
        }
    }
}
