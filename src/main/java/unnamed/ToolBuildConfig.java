/*
 * Compile-time constants for this library's release build: debug off, its package name, version
 * code and version name.
 */
package unnamed;

public final class ToolBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE = "com.obraren.tool.utils";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 312;
  public static final String VERSION_NAME = "3.1.2";
}
