/*
 * Turns a view's pre-draw callback into an RxJava Observable. Subscribing on the main thread
 * registers a Listener with the view's ViewTreeObserver. Each pre-draw emits Notification.INSTANCE
 * and then asks proceedDrawingPass whether the pass continues. Disposing the Listener unregisters
 * it.
 */
package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import java.util.concurrent.Callable;

/**
 * An "on pre-draw" event on {@code view}. The result of {@code proceedDrawingPass} decides
 * whether the current drawing pass proceeds.
 */
public final class PreDrawObservable extends Observable<Object> {
    private final View view;
    private final Callable<Boolean> proceedDrawingPass;

    public PreDrawObservable(View view, Callable<Boolean> proceedDrawingPass) {
        this.view = view;
        this.proceedDrawingPass = proceedDrawingPass;
    }

    @Override public void subscribeActual(Observer<? super Object> observer) {
        // Off the main thread the check fails and nothing is registered with the view.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, proceedDrawingPass, observer);
        // onSubscribe runs before registration, so the observer can dispose before the first
        // pre-draw arrives.
        observer.onSubscribe(listener);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    public static final class Listener extends MainThreadDisposable implements
            ViewTreeObserver.OnPreDrawListener {
        private final View view;
        private final Callable<Boolean> proceedDrawingPass;
        private final Observer<? super Object> observer;

        public Listener(View view, Callable<Boolean> proceedDrawingPass,
                 Observer<? super Object> observer) {
            this.view = view;
            this.proceedDrawingPass = proceedDrawingPass;
            this.observer = observer;
        }

        @Override public boolean onPreDraw() {
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
                try {
                    // The callable's answer becomes the pre-draw result; false cancels the current
                    // drawing pass.
                    return proceedDrawingPass.call();
                } catch (Exception e) {
                    // When the callable throws, the observer gets the error and the listener
                    // removes itself; falling through to true lets drawing proceed.
                    observer.onError(e);
                    dispose();
                }
            }
            return true;
        }

        /**
         * Unregistering here stops further callbacks after dispose.
         */
        @Override public void onDispose() {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
    }
}
