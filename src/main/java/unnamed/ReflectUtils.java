package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectUtils {

    public static Map<String, Field> fieldCache = new HashMap<String, Field>();

    public static String fieldKey(Class<?> cls, String fieldName) {
        return cls.toString() + "#" + fieldName;
    }

    /**
     * 查找对象的属性字段并返回
     *
     * @param clz that need to reflected
     * @param fieldName field name
     * @return null if can not be found
     */
    public static Field findField(Class<?> clz, String fieldName, boolean forceAccess) {
        final String key = fieldKey(clz, fieldName);
        Field field;
        synchronized (fieldCache) {
            field = fieldCache.get(key);
        }
        if (field == null) {
            Class<?> currentClass = clz;
            while (currentClass != null) {
                try {
                    field = currentClass.getDeclaredField(fieldName);
                    boolean isPublic = Modifier.isPublic(field.getModifiers());
                    if (!isPublic && forceAccess) {
                        field.setAccessible(true);
                    }
                    synchronized (fieldCache) {
                        fieldCache.put(key, field);
                    }
                    return field;
                } catch (NoSuchFieldException e) {
                    currentClass = currentClass.getSuperclass();
                }
            }
            for (Class<?> cls : ReflectHelper.getAllInterfaces(clz)) {
                try {
                    field = cls.getField(fieldName);
                } catch (NoSuchFieldException e) {
                    // keep searching the remaining classes
                }
            }
            synchronized (fieldCache) {
                fieldCache.put(key, field);
            }
            return field;
        } else {
            if (forceAccess && !field.isAccessible()) {
                field.setAccessible(true);
            }
            return field;
        }

    }

    /**
     * 查找对象的属性字段并返回其值
     *
     * @param obj to reflect
     * @param fieldName with which value is being fetched
     * @return null exception occurred
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        return readField(findField(obj.getClass(), fieldName, true), obj, false);
    }

    /**
     * 利用反射机制，从一个 {@link Field} 读取对象的值
     *
     * @param field 需要读取的属性
     * @param obj 被反射的 Object
     * @return 获取对应的值
     */
    public static Object getValue(Field field, Object obj) throws IllegalAccessException {
        return readField(field, obj, true);
    }

    /**
     * 读取属性中的值
     *
     * @param field 需要读取的属性
     * @param obj 被反射的 Object
     * @param forceAccess 是否强制可访问
     * @return 返回值
     */
    public static Object readField(Field field, Object obj, boolean forceAccess) {
        if (forceAccess && !field.isAccessible()) {
            field.setAccessible(true);
        } else {
            ReflectionUtils.makeAccessible(field);
        }
        Object value = null;
        try {
            value = field.get(obj);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * {@link Class#getDeclaredField(String)}
     *
     * @param clz content to search
     * @param fieldName field name
     * @param tryForce 是否强制修改访问属性
     * @return null if field not found
     */
    public static Field findDeclaredField(Class<?> clz, String fieldName, boolean tryForce) throws NoSuchFieldException {
        Field field;
        try {
            field = clz.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            return null;
        }
        boolean accessible = ReflectionUtils.makeAccessible(field);
        if (!accessible) {
            if (!tryForce) {
                return null;
            }
            field.setAccessible(true);
        }
        return field;
    }

    /**
     * 通过反射，修改对象的属性
     *
     * @param obj reflected object
     * @param fieldName rewrite field
     * @param value new value of field
     * @param forceAccess 是否强制修改访问属性
     */
    public static void setFieldValue(Object obj, String fieldName, Object value, boolean forceAccess) throws IllegalAccessException {
        final Class<?> type = obj.getClass();
        final Field field = findField(type, fieldName, true);
        final String className = type.getName();
        writeField(field, obj, value, forceAccess);
    }

    /**
     * 根据所给的Class名称、属性名字、是否设置可以访问与修改的属性
     * 获取对应类中声明的属性字段
     *
     * @param clsName Class名称
     * @param fieldName 属性名字
     * @param tryForce 是否强制修改访问属性
     * @return 属性字段，找不到时返回 null
     */
    public static Field findFieldByName(String clsName, String fieldName, boolean tryForce) {
        try {
            return findDeclaredField(Class.forName(clsName), fieldName, tryForce);
        } catch (Throwable throwable) {
            ReflectHelper.handleThrowable(throwable);
        }
        return null;
    }

    /**
     * 根据所给的 {@link Field} 设置值
     */
    public static void writeField(Field field, Object object, Object value, boolean forceAccess) throws IllegalAccessException {
        if (forceAccess && !field.isAccessible()) {
            field.setAccessible(true);
        } else {
            ReflectionUtils.makeAccessible(field);
        }
        field.set(object, value);
    }

    /**
     * 根据所给的Class名称、属性名字
     * 获取对应类中对应属性的值
     *
     * @param clsName Class名称
     * @param fieldName 属性名字
     * @return 属性值
     */
    public static Object getStaticFieldValue(String clsName, String fieldName) throws IllegalAccessException {
        try {
            Class<?> targetClass = Class.forName(clsName);
            return getStaticValue(targetClass, fieldName);
        } catch (Throwable throwable) {
            ReflectHelper.handleThrowable(throwable);
        }
        return null;
    }

    /**
     * 通过反射，修改对象的属性
     *
     * @param obj reflected object
     * @param fieldName rewrite field
     * @param value new value of field
     */
    public static void setFieldValue(Object obj, String fieldName, Object value) throws IllegalAccessException {
        setFieldValue(obj, fieldName, value, true);
    }

    /**
     * 获取类的静态变量
     * @param cls class 类
     * @param fieldName name 名称
     * @return 当前类中静态变量的值
     */
    public static Object getStaticValue(Class<?> cls, String fieldName) throws IllegalAccessException {
        return getValue(findField(cls, fieldName, true), true);
    }
}
