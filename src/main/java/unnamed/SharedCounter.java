/*
 * Holds one public static mutable int, starting at zero, that any code can change.
 */
package unnamed;

public class SharedCounter {

    public static int count = 0;

}
