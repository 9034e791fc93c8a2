/*
 * An immutable event that wraps a non-null View, compares by that view and is printed with the
 * view in its text.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public final class ViewAttachedEvent extends AbstractViewEvent {
    private final View view;

    public ViewAttachedEvent(View view) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
    }

    @Override
    @NonNull
    public View getView() {
        return this.view;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality accepts any AbstractViewEvent subclass whose view is equal, not only instances
        // of this class.
        if (obj instanceof AbstractViewEvent) {
            return this.view.equals(((AbstractViewEvent) obj).getView());
        }
        return false;
    }

    public int hashCode() {
        // The hash is derived from the view alone, mixed with a fixed constant.
        return this.view.hashCode() ^ 1000003;
    }

    public String toString() {
        return "ViewAttachAttachedEvent{view=" + this.view + "}";
    }
}
