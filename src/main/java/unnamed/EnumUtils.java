/*
 * Looks up an enum constant by name without a compile-time enum type.
 */
package unnamed;

public class EnumUtils {
    public static Object valueOf(Class<? extends Enum<?>> enumType, String name){
        // The raw Class cast lets Enum.valueOf accept the wildcard type; an unknown name throws
        // IllegalArgumentException.
        return Enum.valueOf((Class) enumType,name);
    }
}
