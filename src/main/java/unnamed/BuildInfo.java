/*
 * Fixed constants for a release build: debug off, plus the application id and the version name and
 * code.
 */
package unnamed;

public final class BuildInfo {

    public static final boolean IS_DEBUG = false;

    public static final String APPLICATION_ID = "com.example.toolmodularui";

    public static final String VERSION_NAME = "3.0.2";

    public static final int VERSION_CODE = 302;

    public static final String BUILD_TYPE = "release";
}
