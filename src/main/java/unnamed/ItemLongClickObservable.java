package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

import java.util.concurrent.Callable;

public final class ItemLongClickObservable extends Observable<Integer> {
    private final AdapterView<?> view;
    private final Callable<Boolean> predicate;

    public ItemLongClickObservable(AdapterView<?> view, Callable<Boolean> predicate) {
        this.view = view;
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer<? super Integer> observer) {
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }

        ItemLongClickDisposable disposable = new ItemLongClickDisposable(view, observer, predicate);
        observer.onSubscribe(disposable);
        view.setOnItemLongClickListener(disposable);
    }

    public final static class ItemLongClickDisposable extends MainThreadDisposable implements AdapterView.OnItemLongClickListener {
        private final AdapterView<?> view;
        private final Observer<? super Integer> observer;
        private final Callable<Boolean> predicate;

        public ItemLongClickDisposable(AdapterView<?> view, Observer<? super Integer> observer, Callable<Boolean> predicate) {
            this.view = view;
            this.observer = observer;
            this.predicate = predicate;
        }

        @Override
        public void onDispose() {
            view.setOnItemLongClickListener(null);
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (!isDisposed()) {
                try {
                    if (predicate.call()) {
                        observer.onNext(position);
                        return true;
                    }
                } catch (Exception e) {
                    observer.onError(e);
                    dispose();
                }
            }
            return false;
        }
    }
}
