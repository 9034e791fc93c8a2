/*
 * Thin Gson wrappers that create a new Gson on each call. They parse JSON into a class, parse a
 * JSON array into a List of a given element class, and serialize an object back to JSON.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * gson转化工具类
 */
public class GsonConvertUtils {
    public static <T> T fromJson2(String json, Class<T> tClass) {
        Gson gson = new Gson();
        return gson.fromJson(json, tClass);
    }

    /**
     * json 转集合
     */
    public static <T> List<T> parseList(String jsonString, Class cls) {
        Gson gson = new Gson();
        // getParameterized builds List of cls at runtime, so elements are parsed as cls rather
        // than as Gson's default maps.
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        List<T> list = gson.fromJson(jsonString, type);
        return list;
    }

    public static String toJson3(Object object) {
        return new Gson().toJson(object);
    }
}
