/*
 * Holds four configuration key strings, each decoded by TextDecoder at interface initialization.
 */
package unnamed;

/**
 * 配置键常量
 */
public interface ConfigKeys {
    String KEY_A = TextDecoder.decode("");
    String KEY_B = TextDecoder.decode("");
    String KEY_C = TextDecoder.decode("");
    String KEY_D = TextDecoder.decode("");
}
