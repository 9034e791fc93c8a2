/*
 * Build constants for a release build, plus EMPTY_VALUE as an empty string and the package name
 * com.miui.deviceid in DEVICE_ID_PACKAGE.
 */
package unnamed;

/**
 * App配置常量
 */
public final class MiuiDeviceIdBuildConfig {
    /**
     * 是否是调试模式
     */
    public static final boolean DEBUG = false;

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 版本号
     */
    public static final String VERSION_NAME = "1.0";

    /**
     * 版本code
     */
    public static final int VERSION_CODE = 1;

    public static final String EMPTY_VALUE = "";

    public static final String DEVICE_ID_PACKAGE = "com.miui.deviceid";
}
