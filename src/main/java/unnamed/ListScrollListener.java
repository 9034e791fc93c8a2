/*
 * Pauses and resumes an ImageLoader as an AbsListView's scroll state changes, so image loading can
 * be held back while the list is dragged or flung. Every scroll callback is then passed on to an
 * optional wrapped listener.
 */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.widget.AbsListView;

public class ListScrollListener implements AbsListView.OnScrollListener {
    private ImageLoader controller;
    private final boolean pauseOnDrag, pauseOnFling;
    /**
     * Optional listener that gets every callback after this one has acted; it is null when the
     * three-argument constructor is used.
     */
    private final AbsListView.OnScrollListener delegate;

    public ListScrollListener(ImageLoader controller, boolean pauseOnDrag, boolean pauseOnFling) {
        this(controller, pauseOnDrag, pauseOnFling, null);
    }

    public ListScrollListener(ImageLoader controller, boolean pauseOnDrag, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
        this.controller = controller;
        this.pauseOnDrag = pauseOnDrag;
        this.pauseOnFling = pauseOnFling;
        delegate = customListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (delegate != null) {
            delegate.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Idle always resumes loading, whatever the two pause flags are set to.
            case SCROLL_STATE_IDLE:
                controller.resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnDrag) {
                    controller.pause();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    controller.pause();
                }
                break;
        }
        // The wrapped listener is called only after the loader has been paused or resumed.
        if (delegate != null) {
            delegate.onScrollStateChanged(view, scrollState);
        }
    }
}
