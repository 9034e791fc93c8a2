/*
 * Keeps a single JSON object as a string under one key in a named preference file and reads it
 * back. loadJson returns a fresh empty object when nothing is stored, and null when the stored
 * text is not valid JSON.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPreferenceStore {
  private final SharePrefenceUtils prefs;

  public JsonPreferenceStore() {
    prefs =
        new SharePrefenceUtils(
            SceneAdSdk.getApplication(), TextDecoder.decode(""));
  }

  /**
   * Replaces any stored object. jsonObject must be non-null, because toString is called on it.
   */
  public void saveJson(JSONObject jsonObject) {
    prefs.putString(
        TextDecoder.decode(""),  jsonObject.toString());
  }

  public JSONObject loadJson() {
    JSONObject jsonObject = null;
    String json = prefs.getString(TextDecoder.decode(""));
    if(TextUtils.isEmpty(json)) {
      jsonObject = new JSONObject();
    } else {
      try {
        jsonObject = new JSONObject(json);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return jsonObject;
  }
}
