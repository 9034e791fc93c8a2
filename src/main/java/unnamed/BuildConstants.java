/*
 * Compile-time constants for a release build with debugging off and empty channel and flavor
 * names; NO_VALUE holds -1.
 */
package unnamed;

public final class BuildConstants {
  public static final boolean IS_DEBUG = false;
  public static final String PROCESS_LIB_PACKAGE = "com.jaredrummler.android.processes";

  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL_NAME = "";
  public static final String FLAVOR_NAME = "";
  public static final int NO_VALUE = -1;
}
