/*
 * Compile-time constants for the download module: a debug switch, build and package names, and -1
 * as the invalid-id sentinel.
 */
package unnamed;

public final class FileDownloaderConstants {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.liulishuo.filedownloader";
    public static final String VERSION_NAME = "1.0";
    public static final int INVALID_ID = -1;
    public static final String EMPTY_STRING = "";
    @Deprecated
    public static final String PACKAGE_NAME_DEPRECATED = "com.liulishuo.filedownloader";
}
