package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.InitialValueObservable;
import android.widget.SearchView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class SearchViewQueryObservable extends InitialValueObservable<SearchViewQueryEvent> {
    private final SearchView view;

    public SearchViewQueryObservable(SearchView view) {
        this.view = view;
    }

    @Override
    public void subscribeListener(Observer<? super SearchViewQueryEvent> observer) {
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        QueryTextListener listener = new QueryTextListener(view, observer);
        view.setOnQueryTextListener(listener);
        observer.onSubscribe(listener);
    }

    @Override
    public SearchViewQueryEvent getInitialValue() {
        return SearchViewQueryEvent.create(view, view.getQuery(), false);
    }

    public static final class QueryTextListener extends MainThreadDisposable implements SearchView.OnQueryTextListener {

        private final SearchView view;
        private final Observer<? super SearchViewQueryEvent> observer;

        public QueryTextListener(SearchView view, Observer<? super SearchViewQueryEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            view.setOnQueryTextListener(null);
        }

        @Override
        public boolean onQueryTextChange(String text) {
            if (!isDisposed()) {
                observer.onNext(SearchViewQueryEvent.create(view, text, false));
                return true;
            }
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String text) {
            if (!isDisposed()) {
                observer.onNext(SearchViewQueryEvent.create(view, text, true));
                return true;
            }
            return false;
        }

    }
}
