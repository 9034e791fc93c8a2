/*
 * Emits a fixed notification object on every global layout pass of one View. Subscribing on the
 * main thread registers a Listener with the view's ViewTreeObserver, and disposing unregisters it.
 */
package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewGlobalLayoutObservable extends Observable<Object> {
  private final View view;

  public ViewGlobalLayoutObservable(View view) {
    this.view = view;
  }

  @Override
  public void subscribeActual(Observer<? super Object> observer) {
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }
    Listener listener = new Listener(view, observer);
    observer.onSubscribe(listener);
    // Global layout listeners add up rather than replace each other, so each subscriber gets its
    // own registration.
    view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
  }

  public static final class Listener extends MainThreadDisposable
      implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Observer<? super Object> observer;
    private final View view;

    public Listener(View view, Observer<? super Object> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override
    public void onDispose() {
      view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
      // MainThreadDisposable may run removal later on the main thread, and layout passes in that
      // gap emit nothing.
      if (!isDisposed()) {
        observer.onNext(Notification.INSTANCE);
      }
    }
  }
}
