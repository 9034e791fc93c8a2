/*
 * Groups fixed SDK build values (version code, jar name, release label and debug switch) with an
 * empty-string constant that GdtInterstitialAdWorker passes when reporting a no-fill.
 */
package unnamed;

/**
 * 常量定义
 *
 */
public final class SdkConstants {

    public final static int SDK_VERSION_CODE = 1;
    public final static String SDK_JAR_NAME = "1.0.0.1.jar";
    public final static String BUILD_RELEASE = "release";
    /**
     * 是否为Debug状态。
     */
    public final static boolean DEBUG_ENABLED = false;
    public static final String VIVO_IDENTIFIER_PACKAGE = "com.vivo.identifier";
    /**
     * 空字符串
     */
    public static final String EMPTY = "";
}
