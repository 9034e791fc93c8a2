package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;

/**
 * Class which provides a reference to a {@link MenuItem}.
 */
public abstract class MenuItemProvider {
    /**
     * The corresponding {@link MenuItem} for this {@link MenuItemProvider}.
     */
    @NonNull
    public abstract MenuItem getMenuItem();
}
