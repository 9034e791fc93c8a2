/*
 * Static null-or-empty checks for objects, collections, lists, maps, arrays and strings, each
 * treating null like empty. isAllFieldsNull inspects an object's fields by reflection.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * @Description 判空工具
 *
 */
public class EmptyUtils {

    /**
     * 如果包含非空字段返回false
     */
    public static boolean isAllFieldsNull(Object obj){
        if(null == obj){
            return true;
        }
        // getDeclaredFields covers only fields declared by the object's own class, static ones
        // included, and none inherited from superclasses.
        Field[] fields = obj.getClass().getDeclaredFields();
        boolean isAllNull = true;
        for(Field field : fields){
            // setAccessible lets private fields be read. If a read still fails, the stack trace is
            // printed and the value stays null, so that field counts as null.
            field.setAccessible(true);
            Object value = null;
            try {
                value = field.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if(null != value){
                isAllNull = false;
                // The first non-null field settles the answer, so the loop stops early.
                break;
            }
        }
        return isAllNull;
    }

    /**
     * 判断集合是否为空
     *
     * @param collection 集合
     * @return true：空   false：不为空
     */
    public static boolean isEmptyCollection(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 判断List是否为空
     *
     * @param list 集合
     * @return true：空   false：不为空
     */
    public static boolean isEmptyList(List<Object> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 判断Map是否为空
     *
     * @param map 集合
     * @return true：空   false：不为空
     */
    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * 集合不为空
     *
     * @param list List
     */
    public static boolean isNotEmptyList(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * 数组为空
     *
     * @param array Object[]
     */
    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 字符串为空时返回空串
     *
     * @param str 字符串
     */
    public static String nullToEmpty(String str) {
        // Lets callers use String methods without a null check; non-null input is returned as is.
        return str == null ? "" : str;
    }


}
