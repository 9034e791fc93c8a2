/*
 * Fixed release build constants for the desktop package: version name 3.0.2, version code 302,
 * debug off.
 */
package unnamed;

public final class DesktopBuildInfo {
   public static final String APP_PACKAGE = "com.obraren.tool.desktop";
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final int VERSION_CODE = 302;
   public static final String VERSION_NAME = "3.0.2";
}
