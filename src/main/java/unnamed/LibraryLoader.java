/*
 * Static entry points for loading a native library. Each loadLibrary variant funnels into
 * loadLibraryFull, which passes null for any version or listener not given. The builder methods
 * each return a fresh LibraryLoaderInstance preset with recursively(), force() or a logger, for
 * further setup by the caller. Nested interfaces define the pluggable extractor, resolver, logger
 * and result listener.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class LibraryLoader {
    private LibraryLoader() {
        // no instance
    }

    /**
     * Loads with neither a version string nor a listener.
     */
    public static void loadLibrary2(Context context, String libName) {
        loadLibraryFull(context, libName, null, null);
    }

    public static void loadLibraryWithListener(Context context, String libName, Listener listener) {
        loadLibraryFull(context, libName, null, listener);
    }

    public static void loadLibraryWithVersion(Context context, String libName, String currentVersion) {
        loadLibraryFull(context, libName, currentVersion, null);
    }

    public static LibraryLoaderInstance builder() {
        return new LibraryLoaderInstance().recursively();
    }

    public static LibraryLoaderInstance builderWithForce() {
        return new LibraryLoaderInstance().force();
    }

    public static LibraryLoaderInstance builderWithLogger(SwitchableLogger logger) {
        return new LibraryLoaderInstance().log(logger);
    }

    /**
     * Every call creates its own instance, so no settings carry over between calls.
     */
    public static void loadLibraryFull(Context context, String libName, String currentVersion, Listener listener) {
        new LibraryLoaderInstance().loadLibrary(context, libName, currentVersion, listener);
    }

    /**
     * Extracts a library for the given ABIs into a local directory.
     *
     * @param context     context
     * @param abis        abi list
     * @param soName      so name
     * @param localLibDir local library dir
     * @param instance    loader instance
     */
    public interface LibraryExtractor {
        /**
         * Receives the loader instance as well, so an extractor can use its settings while
         * unpacking the library for the listed ABIs.
         */
        void extract(Context context, String[] abis, String soName, File localLibDir, LibraryLoaderInstance instance);
    }

    /**
     * Maps, finds, unpacks and loads libraries.
     */
    public interface LibraryResolver {
        String mapLibraryName(String simpleName);

        String findLibraryPath(String simpleAbi);

        String[] getSupportedAbis();

        void unpackLibrary(String libPath);

        void loadLibrary(String fileName);
    }

    public interface SwitchableLogger {
        void log(String message);
    }

    public interface Listener {
        void success();

        void onFailure(Throwable error);
    }
}
