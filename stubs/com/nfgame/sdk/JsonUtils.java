// Stand-in for the H5 game SDK's JsonUtils (com.nfgame.sdk), done with Gson.
package com.nfgame.sdk;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
