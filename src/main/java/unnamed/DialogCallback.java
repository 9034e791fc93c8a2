/*
 * Declares boolean-returning hooks that a custom dialog implementer answers: outside touches, the
 * steps around dismissal, back presses, and raw key and touch events.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * 一些自定义能力的Dialog的回调
 */
public interface DialogCallback {
    /**
     * 点击弹窗外部布局时回调
     */
    boolean onOutSideTouch();

    /**
     * 执行Dialog的dismiss之前
     */
    boolean onBeforeDismiss();

    /**
     * Dialog是否立即消失
     */
    boolean callDismissAtOnce();

    /**
     * 自定义拦截返回键处理
     */
    boolean onBackPressed();

    boolean onDispatchKeyEvent(KeyEvent event);

    boolean onInterceptTouchEvent(MotionEvent event);

    boolean onTouchEvent(MotionEvent event);

}
