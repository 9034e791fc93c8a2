/*
 * Turns clicks on one MenuItem into an Observable that emits a fixed notification object for each
 * handled click. Subscribing on the main thread installs a Listener as the item's click listener,
 * the predicate decides for each click whether to emit, and disposing removes the listener.
 */
package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import android.view.MenuItem;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

public final class MenuItemClickObservable extends Observable<Object> {
  private final Predicate<? super MenuItem> predicate;
  private final MenuItem menuItem;

  public MenuItemClickObservable(MenuItem menuItem,
      Predicate<? super MenuItem> handled) {
    this.menuItem = menuItem;
    this.predicate = handled;
  }

  @Override
  public void subscribeActual(Observer<? super Object> observer) {
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    Listener listener = new Listener(menuItem, predicate, observer);
    observer.onSubscribe(listener);
    // setOnMenuItemClickListener replaces any earlier listener, so only the newest subscriber
    // receives clicks.
    menuItem.setOnMenuItemClickListener(listener);
  }

  public static final class Listener extends MainThreadDisposable implements
      MenuItem.OnMenuItemClickListener {
    private final Observer<? super Object> observer;
    private final Predicate<? super MenuItem> predicate;
    private final MenuItem menuItem;

    public Listener(MenuItem menuItem, Predicate<? super MenuItem> predicate,
        Observer<? super Object> observer) {
      this.menuItem = menuItem;
      this.predicate = predicate;
      this.observer = observer;
    }

    @Override
    public void onDispose() {
      menuItem.setOnMenuItemClickListener(null);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
      if (!isDisposed()) {
        try {
          // Tests the stored menuItem, not the clicked argument; true emits and consumes the
          // click, false lets it propagate.
          if (predicate.test(menuItem)) {
            observer.onNext(Notification.INSTANCE);
            return true;
          }
        } catch (Exception e) {
          // A throwing predicate ends the stream and disposes, which clears the click listener;
          // that click is not consumed.
          observer.onError(e);
          dispose();
        }
      }
      return false;
    }
  }
}
