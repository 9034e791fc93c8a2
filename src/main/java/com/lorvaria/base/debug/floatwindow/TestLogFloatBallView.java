/*
 * Floating overlay panel with a close label, added directly to a WindowManager. The caller
 * supplies the WindowManager and an optional close action, then calls show and dismiss. The
 * showing flag records whether the view is currently attached.
 */
package com.lorvaria.base.debug.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TestLogFloatBallView extends FrameLayout {
    private WindowManager windowManager;
    private Runnable onCloseListener;
    private boolean showing;

    public TestLogFloatBallView(Context context) {
        super(context);
        // 0xCC000000 is black at alpha 0xCC, about 80% opaque.
        setBackgroundColor(0xCC000000);
        TextView close = new TextView(context);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        // Reads the listener when clicked, so one set after construction still works; with none
        // set, a click does nothing.
        close.setOnClickListener(v -> {
            if (onCloseListener != null) onCloseListener.run();
        });
        // Gravity.END places the label at the end edge of the panel.
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public void setOnCloseListener(Runnable listener) {
        onCloseListener = listener;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Both setWindowManager and the view's own layout params must be set first, since the window
     * size is taken from them. show does not check showing, so callers check isShowing before
     * calling it again.
     */
    public void show() {
        // From Android 8.0, overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(getLayoutParams().width, getLayoutParams().height,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        windowManager.addView(this, params);
        showing = true;
    }

    public void dismiss() {
        // The guard avoids removeView on a view that is not attached, so calling dismiss twice is
        // harmless.
        if (showing) {
            windowManager.removeView(this);
            showing = false;
        }
    }
}
