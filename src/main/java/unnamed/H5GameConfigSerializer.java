/*
 * Converts an H5GameConfig to and from a flat JSON map holding string values. The listener class
 * is stored by name and resolved by reflection on parsing.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.nfgame.sdk.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class H5GameConfigSerializer {


    @NonNull
    public static H5GameConfig parseConfig(String configJson) {

        Map map = JsonUtils.fromJson(configJson, Map.class);
        String gameListenerClass = (String) map.get("gameListenerClass");
        // The flag is read as a string, as serializeConfig writes it; a missing key parses as
        // false.
        boolean useMemoryGameData = Boolean.parseBoolean((String) map.get("useMemoryGameData"));

        // Without a listener class name no config is built and null is returned.
        if (gameListenerClass == null) {
      return null;
        }
        try {
            Class h5GameListenerClass = Class.forName(gameListenerClass);
            return new H5GameConfig.Builder()
                    .setGameListenerClass(h5GameListenerClass)
                    .setUseMemoryGameData(useMemoryGameData)
                    .build();
        } catch (Exception e) {
            Log.e("H5GameConfigSerializer",e.getMessage());
            // A class-loading or build failure is logged and rethrown unchecked, so callers get no
            // partial config.
            throw new RuntimeException("初始化错误");
        }
    }

    public static String serializeConfig(@NonNull H5GameConfig config) {

        Map map=new HashMap();
        map.put("gameListenerClass",config.getGameListenerClass().getName());
        // The flag is written as text so that parseConfig's Boolean.parseBoolean can read it back.
        map.put("useMemoryGameData",String.valueOf(config.isUseMemoryGameData()));

        String json = JsonUtils.toJson(map);
        return json;
    }
}
