/*
 * Returns a class's fully qualified binary name, exactly as Class.getName gives it.
 */
package unnamed;

public class ClassNameUtils {

    public static String getName(Class<?> clazz) {
        return clazz.getName();
    }
}
