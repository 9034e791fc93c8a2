/*
 * An RxJava Observable that emits one ViewScrollChangeEvent for each scroll change of a single
 * view, on API 23 and above. Subscribing installs a disposable as the view's scroll listener.
 * Disposing it clears that listener.
 */
package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

@RequiresApi(Build.VERSION_CODES.M)
public final class ScrollChangeObservable extends Observable<ViewScrollChangeEvent> {

    private final View view;

    public ScrollChangeObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super ViewScrollChangeEvent> observer) {
        // Off the main thread the check fails, and the subscription ends without installing a
        // listener.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        ScrollChangeDisposable disposable = new ScrollChangeDisposable(view, observer);
        // The observer gets the disposable before the listener is set, so it can dispose before
        // any event arrives.
        observer.onSubscribe(disposable);
        // A view keeps only one scroll-change listener, so a later subscription replaces an
        // earlier one's listener.
        view.setOnScrollChangeListener(disposable);
    }

    public static final class ScrollChangeDisposable extends MainThreadDisposable implements View.OnScrollChangeListener {
        private final View view;
        private final Observer<? super ViewScrollChangeEvent> observer;

        public ScrollChangeDisposable(View view, Observer<? super ViewScrollChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            view.setOnScrollChangeListener(null);
        }

        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Callbacks that come after disposal are not forwarded.
            if (!isDisposed()) {
                observer.onNext(ViewScrollChangeEvent.create(v, scrollX, scrollY, oldScrollX, oldScrollY));
            }
        }
    }
}
