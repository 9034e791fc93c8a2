/*
 * Fixed build constants for a release build; DEBUG is false, and DebugFlags reads it.
 */
package unnamed;

/**
 * BuildConfig配置常量。
 */
public final class CleanerBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.cleaner";
  public static final String BUILD_TYPE = "release";
}
