/*
 * Contract for keyed encoding and decoding plus pattern matching.
 */
package unnamed;

public interface StringOperations {
    String encode(String data, String key);
    boolean matches(String text,String pattern);

    String decode(String s,String key);
}
