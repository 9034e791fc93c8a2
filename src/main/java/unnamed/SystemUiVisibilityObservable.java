/*
 * Turns a view's system UI visibility callbacks into an RxJava Observable<Integer>. Each
 * subscription installs a listener that forwards the visibility flags to its observer until
 * disposed.
 */
package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Observable that emits the System UI visibility of a view as it changes.
 */
public final class SystemUiVisibilityObservable extends Observable<Integer> {
    private final View view;

    public SystemUiVisibilityObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super Integer> observer) {
        // Off the main thread this returns false, and no listener is installed.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        SystemUiVisibilityDisposable visibilityChangeListener = new SystemUiVisibilityDisposable(view, observer);
        // onSubscribe comes first, so the observer holds the disposable before any value can
        // arrive.
        observer.onSubscribe(visibilityChangeListener);
        // A view holds one such listener, so a later subscription replaces an earlier one's.
        view.setOnSystemUiVisibilityChangeListener(visibilityChangeListener);
    }

    public static final class SystemUiVisibilityDisposable extends MainThreadDisposable implements View.OnSystemUiVisibilityChangeListener {
        private final View view;
        private final Observer<? super Integer> observer;

        public SystemUiVisibilityDisposable(View view, Observer<? super Integer> observer) {
            this.view = view;
            this.observer = observer;
        }

        /**
         * MainThreadDisposable runs this on the main thread; it clears the view's listener
         * whichever subscription set it.
         */
        @Override
        public void onDispose() {
            view.setOnSystemUiVisibilityChangeListener(null);
        }

        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if (!isDisposed()) {
                observer.onNext(visibility);
            }
        }
    }
}
