package unnamed;

public class AdPlatformNames {

    public static String nameOf(final int n) {
        if (n == 3) {
            return StringDecoder.decode("");
        }
        if (n == 1) {
            return StringDecoder.decode("");
        }
        if (n == 6) {
            return StringDecoder.decode("");
        }
        if (n == 8) {
            return StringDecoder.decode("");
        }
        return null;
    }
}
