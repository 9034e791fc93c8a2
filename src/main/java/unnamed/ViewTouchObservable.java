/*
 * Turns a View's touch events into an RxJava stream, filtered by the handled predicate. Each
 * main-thread subscription creates one listener-disposable. It is given to the observer and set as
 * the view's OnTouchListener, replacing any earlier listener. An event that passes the predicate
 * is emitted and reported to Android as consumed. Disposal removes the touch listener.
 */
package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import android.view.MotionEvent;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

/**
 * An observable of MotionEvent for a {@link View}
 */
public final class ViewTouchObservable extends Observable<MotionEvent> {

    private final View view;
    private final Predicate<? super MotionEvent> handled;

    public ViewTouchObservable(View view, Predicate<? super MotionEvent> handled) {
        this.view = view;
        this.handled = handled;
    }

    @Override
    public void subscribeActual(Observer<? super MotionEvent> observer) {
        // Off the main thread the touch listener is never set, and no events follow for this
        // subscription.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        TouchListenerDisposable listener = new TouchListenerDisposable(view, handled, observer);
        // The observer gets its Disposable before the listener can deliver any event.
        observer.onSubscribe(listener);
        view.setOnTouchListener(listener);
    }

    public static final class TouchListenerDisposable extends MainThreadDisposable
            implements View.OnTouchListener {

        private final View view;
        private final Predicate<? super MotionEvent> handled;
        private final Observer<? super MotionEvent> observer;

        public TouchListenerDisposable(
                View view,
                Predicate<? super MotionEvent> handled,
                Observer<? super MotionEvent> observer) {
            this.view = view;
            this.handled = handled;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            view.setOnTouchListener(null);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true tells Android the touch is consumed. Rejected events, and any events
            // after disposal, return false and continue to the view's normal handling.
            if (!isDisposed()) {
                try {
                    if (handled.test(event)) {
                        observer.onNext(event);
                        return true;
                    }
                } catch (Exception e) {
                    // A predicate exception ends the stream with onError and detaches the
                    // listener, and the event is left unconsumed.
                    observer.onError(e);
                    dispose();
                }
            }
            return false;
        }
    }


}
