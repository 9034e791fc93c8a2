/*
 * A view filter that answers touchability and interactivity through a delegate filter when one is
 * set, and through ScrollUtils with the last stored point otherwise.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public class ScrollDirectionChecker implements ViewFilter {

    /**
     * Read only on the ScrollUtils path of isTouchable, and ignored while a delegate is set.
     */
    public boolean passthroughEnabled = true;
    public ViewFilter delegate;
    public PointF lastPoint;

    @Override
    public boolean isTouchable(View v) {
        return delegate != null ? delegate.isTouchable(v) : ScrollUtils.isTouchable(v, lastPoint, passthroughEnabled);
    }

    @Override
    public boolean isInteractive(View v) {
        return delegate != null ? delegate.isInteractive(v) : ScrollUtils.isInteractive(v, lastPoint);
    }
}
