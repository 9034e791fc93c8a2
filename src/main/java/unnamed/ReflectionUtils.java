/*
 * Reflection helpers built around two lookup tables between primitive classes and their wrapper
 * classes, filled once in the static initializer. toWrapperType boxes a primitive Class through
 * the table, and makeAccessible uses the modifier test isPackagePrivate to open public members
 * declared in package-private classes.
 */
package unnamed;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class ReflectionUtils {

    /**
     * Matches the length of PRIMITIVE_TYPES, which lists the seven numeric and char primitives but
     * leaves out boolean and void.
     */
    public static final int PRIMITIVE_COUNT = 7;

    public static final Class<?>[] PRIMITIVE_TYPES = new Class<?>[]{byte.class, short.class, char.class, int.class, long.class, float.class, double.class};

    public static final Map<Class<?>, Class<?>> WRAPPER_TO_PRIMITIVE = new HashMap<>();

    public static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER = new HashMap<>();

    /**
     * True if none of public, protected or private is set.
     */
    public static boolean isPackagePrivate(final int modifier) {
        // Mask 7 covers Modifier.PUBLIC (1), PRIVATE (2) and PROTECTED (4); e.g. a final-only
        // class has modifiers 16, and 16 & 7 = 0 gives true.
        return (modifier & 7) == 0;
    }


    static {
        PRIMITIVE_TO_WRAPPER.put(boolean.class, Boolean.class);
        PRIMITIVE_TO_WRAPPER.put(byte.class, Byte.class);
        PRIMITIVE_TO_WRAPPER.put(char.class, Character.class);
        PRIMITIVE_TO_WRAPPER.put(short.class, Short.class);
        PRIMITIVE_TO_WRAPPER.put(int.class, Integer.class);
        PRIMITIVE_TO_WRAPPER.put(long.class, Long.class);
        PRIMITIVE_TO_WRAPPER.put(double.class, Double.class);
        PRIMITIVE_TO_WRAPPER.put(float.class, Float.class);
        // void maps to itself, so the reverse loop skips it and WRAPPER_TO_PRIMITIVE ends up with
        // eight entries.
        PRIMITIVE_TO_WRAPPER.put(void.class, void.class);
        for (Class<?> key : PRIMITIVE_TO_WRAPPER.keySet()) {
            Class<?> value = PRIMITIVE_TO_WRAPPER.get(key);
            if (!key.equals(value)) {
                WRAPPER_TO_PRIMITIVE.put(value, key);
            }
        }
    }


    /**
     * Converts primitive Class types to object Class types.
     */
    public static Class<?> toWrapperType(final Class<?> type) {
        if (type == null) {
            return null;
        }
        // void.class reports isPrimitive, so the table returns void.class itself; non-primitive
        // types pass through unchanged.
        return type.isPrimitive() ? PRIMITIVE_TO_WRAPPER.get(type) : type;
    }

    /**
     * @return true if the object was made accessible
     */
    public static boolean makeAccessible(AccessibleObject accessibleObject) {
        if (accessibleObject == null || accessibleObject.isAccessible()) {
            return false;
        }
        Member member = (Member) accessibleObject;
        // Only public members of package-private declaring classes are opened; any other member
        // returns false without being touched.
        if (!accessibleObject.isAccessible() && Modifier.isPublic(member.getModifiers()) && isPackagePrivate(member.getDeclaringClass().getModifiers())) {
            try {
                accessibleObject.setAccessible(true);
                return true;
            } catch (SecurityException e) {
                // access refused; report failure below
            }
        }
        return false;
    }


}
