package unnamed;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

public class PrefStore {
    private final SharePrefenceUtils prefs;
    public PrefStore() {
    prefs = new SharePrefenceUtils(SceneAdSdk.getApplication(), StringDecoder.decode(""));
  }

    public void save(String jsonData) {
    prefs.putString(StringDecoder.decode(""), jsonData);
  }

    public String load() {
    return prefs.getString(StringDecoder.decode(""));
  }
}
