/*
 * Fixed build constants for a release build with DEBUG false, plus the application id and the
 * version name and code.
 */
package unnamed;

public final class LockScreenBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.toollockscreen";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 307;
  public static final String VERSION_NAME = "3.0.7";
}
