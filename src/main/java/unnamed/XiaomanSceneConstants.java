/*
 * Fixed build constants of the scene package: release type, debug off, and its version code and
 * name.
 */
package unnamed;

public final class XiaomanSceneConstants {
  public static final String PACKAGE_NAME = "com.obraren.content.xiaoman.scene";

  public static final boolean DEBUG = false
;

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 215;
  public static final String VERSION_NAME = "2.1.5.1";
}
