/*
 * Helpers that hide, show or query the soft keyboard through the InputMethodManager system
 * service, looked up each time with a key from TextDecoder. Hiding needs a window token, which
 * comes from the given view or from the activity's decor view. Flags of 0 ask for no special show
 * or hide behaviour.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * A null activity or a missing input manager makes this call do nothing.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        //隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(TextDecoder.decode(""));
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow()
                    .getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 隐藏输入法
     *
     * @param context 上下文
     * @param v       用于获取窗口令牌的视图
     */
    public static void hideSoftInput(Context context, View v) {
        // Unlike hideKeyboard, nothing is null-checked here, so a null context, view or service
        // fails with NullPointerException.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(TextDecoder.decode(""));
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 如果输入法是开着的，则关闭输入法
     *
     * @param context 上下文
     * @param v       用于获取窗口令牌的视图
     */
    public static void hideKeyboardIfActive(Context context, View v) {
        if (isKeyboardActive(context)) {
            hideSoftInput(context, v);
        }
    }

    /**
     * 返回当前输入法是否显示着
     */
    public static boolean isKeyboardActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(TextDecoder.decode(""));
        // Returns false when the service lookup gives null, and hideKeyboardIfActive then skips
        // hiding.
        return imm != null && imm.isActive();
    }

    /**
     * 将input方法显示出来
     */
    public static void showSoftInput2(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(TextDecoder.decode(""));
        inputMethodManager.showSoftInput(view, 0);
    }
}
