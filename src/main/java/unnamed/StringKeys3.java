/*
 * Interface of string constants, each set by TextDecoder.decode when the interface is initialized,
 * with two more grouped in a nested interface.
 */
package unnamed;

public interface StringKeys3 {
    String KEY_PRIMARY = TextDecoder.decode("");

    interface NestedKeys {
        String KEY_SECONDARY = TextDecoder.decode("");
        String KEY_TERTIARY = TextDecoder.decode("");
    }
}
