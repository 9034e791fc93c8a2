/*
 * Static-only utility that checks, by name with Class.forName, that required classes can be
 * loaded, and throws a RuntimeException at the first one that cannot.
 */
package unnamed;

// Checks at runtime that required classes can be loaded.
public final class LibraryChecker {
    /**
     * Starts true, so verifyRequiredClasses skips all five probes while it stays true; the method
     * sets it true only after every probe has passed.
     */
    private static boolean checked = true;
    /**
     * Throws even when called through reflection, so creating an instance fails.
     */
    private LibraryChecker() {
        throw new RuntimeException(LibraryChecker.class.getSimpleName()+TextDecoder.decode(""));
    }

    /**
     * Class.forName also initializes each class it finds, so those classes run their static
     * initializers here.
     */
    public static void verifyRequiredClasses() {
        if (checked) {
            return;
        }
        try {
            Class.forName(TextDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(TextDecoder.decode(""));
        }

        try {
            Class.forName(TextDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(TextDecoder.decode(""));
        }

        try {
            Class.forName(TextDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(TextDecoder.decode(""));
        }

        try {
            Class.forName(TextDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(TextDecoder.decode(""));
        }

        try {
            Class.forName(TextDecoder.decode(""));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(TextDecoder.decode(""));
        }

        checked = true;
    }
}
