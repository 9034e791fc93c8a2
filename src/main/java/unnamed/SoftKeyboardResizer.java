/*
 * Watches global layout on the content frame's first child and sets that child's height from the
 * window's visible frame whenever the visible height changes. lastVisibleHeight skips passes where
 * nothing changed. detach removes the listener.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.utils.StatusBarUtil;

/**
 * Resizes the content's first child to the visible window height while the soft keyboard is shown.
 */
public class SoftKeyboardResizer {

    private final FrameLayout contentView;

    private View childView;
    private android.view.ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Starts at 0, so the first layout pass always runs the adjustment.
     */
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams childLayoutParams;

    public SoftKeyboardResizer(Activity activity) {
        // The content view must already be set so that a first child exists; otherwise childView
        // is null and the listener registration throws.
        contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        childView = contentView.getChildAt(0);
        layoutListener = new android.view.ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                adjustLayout();
            }
        };
        childView.getViewTreeObserver().addOnGlobalLayoutListener(
                layoutListener);
        childLayoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
    }

    private int getVisibleHeight() {
        Rect visibleSize = new Rect();
        childView.getWindowVisibleDisplayFrame(visibleSize);
        // The visible frame shrinks when the soft keyboard covers part of the window.
        return visibleSize.bottom - visibleSize.top;
    }

    private void adjustLayout() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int allHeight = contentView.getMeasuredHeight();
            // Example: allHeight 2000 and visibleHeight 1100 give diff 900, which is over 500, so
            // the child is set to 1100 (plus the status bar on KitKat and later). Visible 1900
            // gives diff 100, so the child goes back to 2000.
            int diff = allHeight - visibleHeight;
            // more than a quarter hidden: treat as keyboard shown
            if (diff > allHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // allHeight minus diff equals visibleHeight, so this is the visible height
                    // plus the status bar height.
                    childLayoutParams.height = allHeight - diff + StatusBarUtil
                            .getStatusBarHeight(contentView.getResources());
                } else {
                    childLayoutParams.height = allHeight - diff;
                }
            } else {
                childLayoutParams.height = allHeight;
            }

            // The layout pass this triggers calls adjustLayout again, and the unchanged height
            // check stops a loop.
            childView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * make sure invoke it when destroy to avoid memory leak
     * */
    public void detach() {
        // Nulling layoutListener makes a second detach a no-op. The height last set on the child
        // stays as it is.
        if (layoutListener != null && childView != null) {
            childView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
    }
}
