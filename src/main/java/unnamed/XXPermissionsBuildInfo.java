/*
 * Fixed build constants for a release, non-debug build of the permissions library. As compile-time
 * constants, they are inlined into code that reads them.
 */
package unnamed;

/**
 * 构建配置常量。
 */

public final class XXPermissionsBuildInfo {

    public static final boolean DEBUG_MODE = false;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final String VERSION_NAME = "10.6";

    public static final int VERSION_CODE = 1060;

    public static final String LIBRARY_PACKAGE = "com.hjq.permissions";

}
