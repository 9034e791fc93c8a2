// Stand-in for the H5 game SDK's JsonHelper (com.nfgame.sdk), done with Gson.
package com.nfgame.sdk;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonHelper {
    public static Object fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
