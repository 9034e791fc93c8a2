package unnamed;

import android.os.Build;

/**
 * 判断当前设备运行于哪个系统版本
 */

public class SdkVersion {

    private SdkVersion() {
    }

    /**
     * 始终返回 false
     */
    public static boolean isUnsupported() {
        return false;
    }

    /**
     * 判断当前设备运行的系统版本是否高于或等于 Build.VERSION_CODES.LOLLIPOP
     *
     * @return 返回是否大于/等于 Build.VERSION_CODES.LOLLIPOP 的判定结果
     */
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * 判断当前设备运行的系统版本是否高于或等于 Build.VERSION_CODES.JELLY_BEAN_MR1
     *
     * @return 返回是否大于/等于 Build.VERSION_CODES.JELLY_BEAN_MR1 的判定结果
     */
    public static boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * 判断当前设备运行的系统版本是否高于或等于 Build.VERSION_CODES.M
     *
     * @return 返回是否大于/等于 Build.VERSION_CODES.M 的判定结果
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
