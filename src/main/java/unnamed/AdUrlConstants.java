/*
 * Shared prefix and suffix strings for composing ad URLs.
 */
package unnamed;

public interface AdUrlConstants {
    String URL_PREFIX = TextDecoder.decode("");
    String URL_SUFFIX = TextDecoder.decode("");
}
