/*
 * Release build constants for the GIF library module, with debugging off and NO_VERSION set to -1.
 */
package unnamed;

public final class GifDrawableBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int NO_VERSION = -1;
  public static final String GIF_LIBRARY = "pl.droidsonroids.gif";
  public static final String VERSION_NAME = "1.2.17";
}
