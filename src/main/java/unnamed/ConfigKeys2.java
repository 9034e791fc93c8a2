/*
 * Holds string constants, each produced by TextDecoder.decode when the interface is initialized;
 * the nested ItemKeys group is built the same way.
 */
package unnamed;

/**
 * 记录一些所需的配置或常量
 */
public interface ConfigKeys2 {
    String CONFIG_KEY_1 = TextDecoder.decode("");

    String CONFIG_KEY_2 = TextDecoder.decode("");

    String CONFIG_KEY_3 = TextDecoder.decode("");

    String CONFIG_KEY_4 = TextDecoder.decode("");


    interface ItemKeys {
        String ITEM_KEY_1 = TextDecoder.decode("");

        String ITEM_KEY_2 = TextDecoder.decode("");

        String ITEM_KEY_3 = TextDecoder.decode("");
    }
}
