/*
 * Changes the status bar color and the light or dark look of its icons, reaching platform members
 * through reflection. The static block looks up two Activity methods, one
 * WindowManager.LayoutParams field and one static int field of View, using names passed through
 * TextDecoder.decode. A failed lookup leaves its member null or 0, and each caller checks for that
 * and takes another path or does nothing. setStatusBarColor calls the color method directly when
 * it was found. Otherwise it picks the icon mode by comparing the color's brightness with
 * NEUTRAL_MESSAGE_ALPHA. Below SDK 23 the icon mode is set by toggling a LayoutParams flag; from
 * SDK 23 on it goes through the decor view's system UI visibility.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarColorUtils {
    /**
     * Brightness threshold on the 0 to 255 scale of getBrightness; colors below it count as dark.
     */
    private static final int NEUTRAL_MESSAGE_ALPHA = 50;

    private static Method darkModeMethod;
    private static Method colorMethod;
    // 使用反射来获取各种属性。
    private static Field windowFlagsField;
    /**
     * Stays 0 when its lookup fails, so setting or clearing it in setDarkSystemUi changes nothing.
     */
    private static int systemUiFlag;

    static {
        // Each lookup has its own try, so one failure leaves the other members resolved.
        try {
            colorMethod = Activity.class.getMethod(TextDecoder.decode(""), Integer.TYPE);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            darkModeMethod = Activity.class.getMethod(TextDecoder.decode(""), Boolean.TYPE);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        try {
            windowFlagsField = WindowManager.LayoutParams.class.getField(TextDecoder.decode(""));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        try {
            Field field = View.class.getField(TextDecoder.decode(""));
            // getInt(null) reads a static field.
            systemUiFlag = field.getInt(null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public static void setLightStatusBar(Window window, boolean lightStatusBar) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Below SDK 23 a flag in the window's LayoutParams is toggled by reflection. From SDK 23
        // on, the decor view's flag is set and the reflected field is reset to 0.
        if (sdkVersion < 23) {
            WindowManager.LayoutParams params = window.getAttributes();
            //设置Flag标识位
            updateWindowFlag(params, TextDecoder.decode(""), lightStatusBar);
        } else {
            //  6.0及以上
            View view = window.getDecorView();
            if (view != null) {
                setDarkSystemUi(view, lightStatusBar);
                // Writes 0 into the reflected LayoutParams field, and reapplies the attributes
                // only if the field held another value.
                setWindowFieldValue(window, 0);

            }
        }
    }

    private static boolean updateWindowFlag(WindowManager.LayoutParams params, String flagName, boolean enable) {
        try {
            // 读取要设置的标识位
            Field flagField = params.getClass().getDeclaredField(flagName);
            flagField.setAccessible(true);
            int flag = flagField.getInt(params);
            // 读取目标字段
            Field targetField = params.getClass().getDeclaredField(TextDecoder.decode(""));
            targetField.setAccessible(true);
            int oldValue = targetField.getInt(params);
            // For example, an old value of 0b0100 with flag 0b0001 becomes 0b0101 when enabling;
            // disabling clears just that bit.
            int newValue = enable ? oldValue | flag : oldValue & ~flag;
            // Returns true only when a value was written; an unchanged value and every caught
            // error give false.
            if (oldValue != newValue) {
                targetField.setInt(params, newValue);
                return true;
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检查给定颜色是否被认为是深色（通常用于决定是使用浅色还是深色文本/图标）
     */
    public static boolean isColorDark(int color, int alpha) {

        // Dark means brightness strictly below alpha: against 50, black gives 0 and is dark, while
        // pure red gives 75 and is not.
        if (getBrightness(color) < alpha) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 通过反射设置窗口属性中的字段值。
     */
    private static void setWindowFieldValue(Window window, int value) {

        WindowManager.LayoutParams params = window.getAttributes();
        if (windowFlagsField != null) {
            try {
                // Compares first, so setAttributes runs only on a real change.
                if (windowFlagsField.getInt(params) != value) {
                    windowFlagsField.set(params, value);
                    window.setAttributes(params);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 为活动设置状态栏背景颜色，并调整状态栏colorMsg的可见性。
     *
     * @param activity 要修改状态栏的活动
     * @param color    状态的背景颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // When the reflected method exists it alone handles the color, and the brightness check
        // and fallbacks below are skipped.
        if (colorMethod != null) {
            try {
                colorMethod.invoke(activity, color);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            // 根据颜色深浅决定是否使用浅色模式。
            boolean isNeedLight = isColorDark(color, NEUTRAL_MESSAGE_ALPHA);
            if (windowFlagsField != null) {
                // isNeedLight is passed both as the mode and as the both flag, so the
                // setLightStatusBar fallback runs only for dark colors.
                applyDarkMode(activity, isNeedLight, isNeedLight);
                setWindowStatusBarColor(activity.getWindow(), color);
            } else {
                // Without the reflected field the color itself is not written; only the icon mode
                // changes.
                setDarkMode(activity, isNeedLight);
            }
        }

    }

    /**
     * 设置活动的浅色模式
     *
     * @param activity 已被调整的活动
     * @param dark     如果活动应该高亮，就是白色底黑色字
     * @param both     假如为真，在反射方法不可用时改为设置窗口的浅色状态栏。
     */
    private static void applyDarkMode(Activity activity, boolean dark, boolean both) {
        if (darkModeMethod != null) {
            try {
                darkModeMethod.invoke(activity, dark);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else if (both) {
            setLightStatusBar(activity.getWindow(), dark);
        }

    }

    /**
     * 设置暗色模式。
     *
     * @param activity 活动。
     * @param dark     暗色模式，true白底黑字，false相反。
     */
    public static void setDarkMode(Activity activity, boolean dark) {
        applyDarkMode(activity, dark, true);
    }

    /**
     * 应用暗色模式。
     *
     * @param view 应用的视图。
     * @param dark 暗色模式，true白底黑字，false相反。
     */
    private static void setDarkSystemUi(View view, boolean dark) {
        int vis = view.getSystemUiVisibility();
        if (dark) {
            vis |= systemUiFlag;
        } else {
            vis &= ~systemUiFlag;
        }
        // Compares with the current value, so setSystemUiVisibility is called only on a real
        // change.
        if (vis != view.getSystemUiVisibility()) {
            view.setSystemUiVisibility(vis);
        }
    }

    /**
     * 设置状态栏颜色。
     *
     * @param window 窗口
     * @param color  颜色
     */
    public static void setWindowStatusBarColor(Window window, int color) {

        try {
            // 通过反射设置窗口字段值。
            setWindowFieldValue(window, color);

            // Above LOLLIPOP_MR1 the flag is always added, whatever color was passed.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                setDarkSystemUi(window.getDecorView(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过coor获取亮度。
     */
    public static int getBrightness(int color) {
        int red = (color & 0xFF0000) >> 16;
        int green = (color & 0x00FF00) >> 8;
        int blue = (color & 0x0000FF);
        // The weights 38 + 75 + 15 sum to 128, so shifting by 7 gives a weighted average from 0 to
        // 255. For example, 0xFF0000 gives 255 * 38 >> 7 = 75.
        return (red * 38 + green * 75 + blue * 15) >> 7;
    }

}
