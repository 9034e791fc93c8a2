package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;

public final class PopupMenuRx {
    private PopupMenuRx() {
        throw new AssertionError("No instances.");
    }

    /**
     * Create an observable of the dismiss event for {@code view}.
     * <p>
     * <em>Warning:</em> The created observable keeps a strong reference to {@code view}. Unsubscribe
     * to free this reference.
     */
    @CheckResult @NonNull
    public static Observable<Object> dismisses(@NonNull PopupMenu view) {
        Preconditions.checkNotNull(view, "view == null");
        return new DismissesObservable(view);
    }

    /**
     * Create an observable of clicked items for {@code view}.
     * <p>
     * <em>Warning:</em> The created observable keeps a strong reference to {@code view}. Unsubscribe
     * to free this reference.
     */
    @CheckResult @NonNull
    public static Observable<MenuItem> itemClicks(@NonNull PopupMenu view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ItemClicksObservable(view);
    }
}
