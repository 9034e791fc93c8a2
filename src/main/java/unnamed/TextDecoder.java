/*
 * Static wrappers around one shared XorStringCodec with a fixed key; decode calls the codec's
 * encode, and encode calls its decode.
 */
package unnamed;

final public class TextDecoder {

    private static final XorStringCodec decoder = new XorStringCodec();

    public static String decode(String text) {
        return decoder.encode(text, "-1322208444");
    }

    public static String encode(String text) {
        return decoder.decode(text, "-1322208444");
    }

    public static boolean isDecodable(String text) {
        return decoder.matches(text, "-1322208444");
    }

}
