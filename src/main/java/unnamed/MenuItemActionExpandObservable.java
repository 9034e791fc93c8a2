/*
 * Turns a MenuItem's action-view expand and collapse callbacks into an RxJava stream of
 * MenuItemProvider events. Each main-thread subscription installs one listener-disposable. That
 * object is both the Disposable handed to the observer and the item's OnActionExpandListener. Each
 * callback wraps the item in an expand or collapse event, tests it with the handled predicate, and
 * emits it only if accepted. Disposing removes the listener from the item.
 */
package unnamed;

import android.view.MenuItem;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

/**
 * An observable of menu actionItem expand or collapse events for a {@link MenuItem}.
 */
public final class MenuItemActionExpandObservable extends Observable<MenuItemProvider> {

    private final MenuItem menuItem;
    private final Predicate<? super MenuItemProvider> handled;

    public MenuItemActionExpandObservable(MenuItem menuItem,  Predicate<? super MenuItemProvider> handled) {
        this.menuItem = menuItem;
        this.handled = handled;
    }

    @Override
    public void subscribeActual(Observer<? super MenuItemProvider> observer) {
        // Off the main thread the listener is never installed, and no events follow for this
        // subscription.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        ActionExpandListenerDisposable listener =
                new ActionExpandListenerDisposable(menuItem, handled, observer);
        // onSubscribe comes before the listener is set, so the observer holds its Disposable
        // before any event can arrive.
        observer.onSubscribe(listener);
        // A MenuItem keeps one expand listener, so a later subscription replaces this one.
        menuItem.setOnActionExpandListener(listener);
    }

    public static final class ActionExpandListenerDisposable extends MainThreadDisposable
            implements MenuItem.OnActionExpandListener {
        private final MenuItem menuItem;
        private final Predicate<? super MenuItemProvider> handled;
        private final Observer<? super MenuItemProvider> observer;

        public ActionExpandListenerDisposable (
                MenuItem menuItem, Predicate<? super MenuItemProvider> handled,
                Observer<? super MenuItemProvider> observer) {
            this.menuItem = menuItem;
            this.handled = handled;
            this.observer = observer;
        }

        private boolean emit(MenuItemProvider provider) {
            if (!isDisposed()) {
                try {
                    // The boolean goes back to Android: true lets the expand or collapse proceed,
                    // false blocks it. Events the predicate rejects, and any events after
                    // disposal, are therefore vetoed.
                    if (handled.test(provider)) {
                        observer.onNext(provider);
                        return true;
                    }
                } catch (Exception e) {
                    // A throwing predicate ends the stream with onError and detaches the listener.
                    observer.onError(e);
                    dispose();
                }
            }
            return false;
        }

        @Override public void onDispose() {
            menuItem.setOnActionExpandListener(null);
        }

        @Override public boolean onMenuItemActionCollapse(MenuItem item) {
            return emit(MenuItemCollapseEvent.create(item));
        }

        @Override public boolean onMenuItemActionExpand(MenuItem item) {
            return emit(MenuItemExpandEvent.create(item));
        }
    }
}
