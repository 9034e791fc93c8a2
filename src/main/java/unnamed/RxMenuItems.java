package unnamed;

import static unnamed.BindingFunctions.ALWAYS_TRUE_PREDICATE;
import static unnamed.Preconditions.checkNotNull;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * Static factory methods for creating {@linkplain Consumer observers} and {@linkplain Observable
 * observables} for {@link MenuItem} instances.
 */
public final class RxMenuItems {
    private RxMenuItems() {
        throw new AssertionError("No instances.");
    }

    /**
     * Create an observable emitting {@link MenuItemProvider} action view events for {@code menuItem}.
     *
     * @param menuItem 菜单
     * @param handled 是否处理该事件
     */
    @CheckResult @NonNull
    public static Observable<MenuItemProvider> actionViewEvents(@NonNull MenuItem menuItem,
                                                      @NonNull final Predicate<? super MenuItemProvider> handled) {
        checkNotNull(menuItem, "menuItem == null");
        checkNotNull(handled, "handled == null");
        return new MenuItemActionExpandObservable(menuItem, handled);
    }

    /**
     * Create an observable emitting {@link MenuItemProvider} action view events for {@code menuItem}.
     * Every event is handled.
     */
    @CheckResult @NonNull
    public static Observable<MenuItemProvider> actionViewEvents(@NonNull MenuItem menuItem) {
        checkNotNull(menuItem, "menuItem == null");
        return new MenuItemActionExpandObservable(menuItem, ALWAYS_TRUE_PREDICATE);
    }

    /**
     * Create a {@link Consumer} which sets the title for a {@code menuItem}
     *
     * Example:
     * <pre>{@code
     * Observable.just("Button label")
     *     .subscribe(RxMenuItems.titleConsumer(menuItem));
     * }</pre>
     * @deprecated use {@link MenuItem#setTitle(CharSequence)}
     */
    @Deprecated
    @CheckResult @NonNull
    public static Consumer<? super CharSequence> titleConsumer(@NonNull final MenuItem menuItem) {
        checkNotNull(menuItem, "menuItem == null");
        return new Consumer<CharSequence>() {
            @Override public void accept(CharSequence text) {
                menuItem.setTitle(text);
            }
        };
    }

    /**
     * Create a {@link Consumer} which sets the title resource id for a {@code menuItem}
     *
     * @deprecated use {@link MenuItem#setTitle(int)}
     */
    @Deprecated
    @CheckResult @NonNull
    public static Consumer<? super Integer> titleResConsumer(@NonNull final MenuItem menuItem) {
        checkNotNull(menuItem, "menuItem == null");
        return new Consumer<Integer>() {
            @Override public void accept(Integer text) {
                menuItem.setTitle(text);
            }
        };
    }

    /**
     * Create a {@link Consumer} which sets the icon resource id for a {@code menuItem}
     *
     * @deprecated use {@link MenuItem#setIcon(int)}
     */
    @Deprecated
    @CheckResult @NonNull
    public static Consumer<? super Integer> iconResConsumer(@NonNull final MenuItem menuItem) {
        checkNotNull(menuItem, "menuItem == null");
        return new Consumer<Integer>() {
            @Override public void accept(Integer icon) {
                menuItem.setIcon(icon);
            }
        };
    }

    /**
     * Create a {@link Consumer} which sets the icon for a {@code menuItem}
     *
     * Example:
     * <pre>{@code
     * Observable.just(yourDrawable)
     *     .subscribe(RxMenuItems.iconDrawableConsumer(menuItem));
     * }</pre>
     * @deprecated use {@link MenuItem#setIcon(Drawable)}
     */
    @Deprecated
    @CheckResult @NonNull
    public static Consumer<? super Drawable> iconDrawableConsumer(@NonNull final MenuItem menuItem) {
        checkNotNull(menuItem, "menuItem == null");
        return new Consumer<Drawable>() {
            @Override public void accept(Drawable drawable) {
                menuItem.setIcon(drawable);
            }
        };
    }

    /**
     * Create a {@link Consumer} which sets the visibility for a {@code menuItem}
     *
     * Example:
     * <pre>{@code
     * Observable.just(true)
     *     .subscribe(RxMenuItems.visibleConsumer(menuItem));
     * }</pre>
     * @deprecated use {@link MenuItem#setVisible(boolean)}
     */
    @Deprecated
    @CheckResult @NonNull
    public static Consumer<? super Boolean> visibleConsumer(@NonNull final MenuItem menuItem) {
        checkNotNull(menuItem, "menuItem == null");
        return new Consumer<Boolean>() {
            @Override public void accept(Boolean visible) {
                menuItem.setVisible(visible);
            }
        };
    }

    /**
     * Create a {@link Consumer} which sets the enabled state for a {@code menuItem}
     * <p>
     * Example:
     * <pre>{@code
     * Observable.just(true)
     *     .subscribe(RxMenuItems.enabledConsumer(menuItem));
     * }</pre>
     * @deprecated use {@link MenuItem#setEnabled(boolean)}
     */
    @Deprecated
    @CheckResult @NonNull
    public static Consumer<? super Boolean> enabledConsumer(@NonNull final MenuItem menuItem) {
        checkNotNull(menuItem, "menuItem == null");
        return new Consumer<Boolean>() {
            @Override public void accept(Boolean enabled) {
                menuItem.setEnabled(enabled);
            }
        };
    }

    /**
     * Create a {@link Consumer} which sets the checked state for a {@code menuItem}
     * <p>
     * Example:
     * <pre>{@code
     * Observable.just(true)
     *     .subscribe(RxMenuItems.checkedConsumer(menuItem));
     * }</pre>
     * @deprecated use {@link MenuItem#setChecked(boolean)}
     */
    @Deprecated
    @CheckResult @NonNull
    public static Consumer<? super Boolean> checkedConsumer(@NonNull final MenuItem menuItem) {
        checkNotNull(menuItem, "menuItem == null");
        return new Consumer<Boolean>() {
            @Override public void accept(Boolean checked) {
                menuItem.setChecked(checked);
            }
        };
    }

    /**
     * Create an observable of click events on {@code menuItem}. The {@code handled} predicate
     * decides whether a click is handled.
     */
    @CheckResult @NonNull
    public static Observable<Object> clicks(@NonNull MenuItem menuItem,
                                                      @NonNull Predicate<? super MenuItem> handled) {
        checkNotNull(menuItem, "menuItem == null");
        checkNotNull(handled, "handled == null");
        return new MenuItemClickObservable(menuItem, handled);
    }

    /**
     * Create an observable of click events on {@code menuItem}. Every click is handled.
     */
    @CheckResult @NonNull
    public static Observable<Object> clicks(@NonNull MenuItem menuItem) {
        checkNotNull(menuItem, "menuItem == null");
        return new MenuItemClickObservable(menuItem, ALWAYS_TRUE_PREDICATE);
    }
}
