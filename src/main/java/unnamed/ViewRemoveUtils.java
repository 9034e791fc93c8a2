/*
 * Calls a listener when a view is removed from a container. With a watched child it listens to the
 * container's direct child removals; without one it inserts a marker view that reports its own
 * removal. In both cases exceptions thrown by the listener are swallowed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.view.ObservableRemoveView;

public class ViewRemoveUtils {

    public static void setRemoveListener(ViewGroup view, View watchedView, ObservableRemoveView.OnRemoveListener listener){
        // A null container makes the call do nothing.
        if(view == null){
            return;
        }
        if (watchedView != null) {
            // Replaces any hierarchy listener already set on the container, and it hears only
            // about direct children.
            view.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override public void onChildViewAdded(View parent, View child) { }

                @Override public void onChildViewRemoved(View parent, View child) {
                    // Compared by identity, so removals of other children are ignored.
                    if(listener != null && watchedView == child){
                        try {
                            listener.onRemove();
                        } catch (Exception e) { }
                    } 
                }
            });
            return;
        }
        // no view to watch: add an invisible marker view that reports its own removal
        ObservableRemoveView removeView = new ObservableRemoveView(view.getContext());
        // This overload takes a width and a height, so the marker is zero by zero pixels while
        // still being a child of the container.
        view.addView(removeView, 0, 0);
        removeView.setRemoveListener(new ObservableRemoveView.OnRemoveListener() {
            @Override 
            public void onRemove() {
                if (listener != null) {
                    try {
                        listener.onRemove();
                    } catch (Exception e) { }
                } 
            }
        });
    }

    public static void clearRemoveListener(ViewGroup view, ObservableRemoveView.OnRemoveListener listener){
    }

}
