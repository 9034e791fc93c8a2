/*
 * Keeps one JSON string in a preferences file under a decoded name and key; save replaces the
 * previous value, and load returns whatever was last saved.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

public class PrefStore {
    private final SharePrefenceUtils prefs;
    public PrefStore() {
    prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), TextDecoder.decode(""));
  }

    public void save(String jsonData) {
    prefs.putString(TextDecoder.decode(""), jsonData);
  }

    public String load() {
    return prefs.getString(TextDecoder.decode(""));
  }
}
