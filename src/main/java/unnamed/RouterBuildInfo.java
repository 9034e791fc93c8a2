/*
 * Release build constants of the router module: debug disabled, package name, build type, version
 * code and version name.
 */
package unnamed;

public final class RouterBuildInfo {
    public static final boolean DEBUG_ENABLED = false;

    public static final String ROUTER_PACKAGE = "com.obraren.tool.router";

    public static final String BUILD_TYPE = "release";

    public static final int VERSION_CODE = 308;

    public static final String VERSION_NAME = "3.0.8";
}
