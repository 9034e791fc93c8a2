/*
 * Turns a view's layout-change callbacks into an RxJava stream of ViewLayoutChangeEvent.
 * Subscribing creates one listener that serves as both the subscriber's disposable and the view's
 * OnLayoutChangeListener. Each layout pass emits one event with the new and old bounds until
 * disposal detaches the listener from the view.
 */
package unnamed;

import com.jakewharton.rxbinding2.view.ViewLayoutChangeEvent;
import com.jakewharton.rxbinding2.internal.Preconditions;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Implementation of {@link Observable} for view layout.
 */
public final class LayoutChangeObservable extends Observable<ViewLayoutChangeEvent> {

    private final View view;

    public LayoutChangeObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super ViewLayoutChangeEvent> observer) {
        // Off the main thread the check returns false, and no listener is attached to the view.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        LayoutChangeListener listener = new LayoutChangeListener(view, observer);
        // The observer receives the disposable before the listener is registered, so it can cancel
        // before any event arrives.
        observer.onSubscribe(listener);
        view.addOnLayoutChangeListener(listener);
    }

    public static final class LayoutChangeListener extends MainThreadDisposable implements View.OnLayoutChangeListener {
        private final View view;
        private final Observer<? super ViewLayoutChangeEvent> observer;

        public LayoutChangeListener(View view, Observer<? super ViewLayoutChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            view.removeOnLayoutChangeListener(this);

        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Events can still arrive after dispose() is called but before onDispose has removed
            // the listener. This check drops them.
            if (!isDisposed()) {
                observer.onNext(ViewLayoutChangeEvent.create(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
            }
        }
    }
}
