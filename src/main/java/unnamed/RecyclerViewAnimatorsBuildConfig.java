/*
 * Release build constants of a RecyclerView animators library: library package name, build type,
 * empty flavor, version code and version name.
 */
package unnamed;

public final class RecyclerViewAnimatorsBuildConfig {
    public static final boolean DEBUG = false;//是否开启debug模式
    public static final String LIBRARY_PACKAGE_NAME = "jp.wasabeef.recyclerview";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 239;
    public static final String VERSION_NAME = "2.2.5";
}
