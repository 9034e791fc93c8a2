package unnamed;

/**
 * 配置键常量
 */
public interface ConfigKeys {
    String KEY_A = StringDecoder.decode("");
    String KEY_B = StringDecoder.decode("");
    String KEY_C = StringDecoder.decode("");
    String KEY_D = StringDecoder.decode("");
}
