/*
 * Constants for the floating view library's release build: package name, build type, version code
 * and version name, with debugging off.
 */
package unnamed;

public final class FloatingViewBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.imuxuan.floatingview";
  @Deprecated
  public static final String APPLICATION_ID = "com.imuxuan.floatingview";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "1.0";
}
