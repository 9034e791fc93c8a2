package unnamed;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 这个类用于和item动画交互
 */
public interface RecyclerAnimator {

    /**
     * Animates a remove operation.
     */
    void animateRemove(RecyclerView.ViewHolder holder);

    /**
     * Animates an add operation.
     */
    void animateAdd(RecyclerView.ViewHolder holder);

    /**
     * Animates a remove operation with a custom {@link ViewPropertyAnimatorListener}.
     *
     * @param holder {@link RecyclerView.ViewHolder}
     * @param listener {@link ViewPropertyAnimatorListener}
     */
    void animateRemoveWithListener(RecyclerView.ViewHolder holder,
            ViewPropertyAnimatorListener listener);

    /**
     * Animates an add operation with a custom {@link ViewPropertyAnimatorListener}.
     *
     * @param holder {@link RecyclerView.ViewHolder}
     * @param listener {@link ViewPropertyAnimatorListener}
     */
    void animateAddWithListener(RecyclerView.ViewHolder holder,
            ViewPropertyAnimatorListener listener);
}
