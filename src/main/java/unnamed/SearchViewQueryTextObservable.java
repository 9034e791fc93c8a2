/*
 * Wraps a SearchView so that observers get its query text: the current query first as the initial
 * value, then each text change. Subscribing installs a listener that also serves as the
 * subscription's disposable, and disposing removes it again.
 */
package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.InitialValueObservable;
import android.widget.SearchView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Emits the query text of a {@link SearchView} to observers as it changes.
 */
public final class SearchViewQueryTextObservable extends InitialValueObservable<CharSequence> {

    private final SearchView searchView;

    public SearchViewQueryTextObservable(final SearchView searchView) {
        this.searchView = searchView;
    }

    @Override public void subscribeListener(final Observer<? super CharSequence> observer) {
        // Off the main thread the check fails and no listener is installed.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }

        final SearchViewQueryTextObservable.QueryTextListener listener = new SearchViewQueryTextObservable.QueryTextListener(searchView, observer);
        // A SearchView holds a single query listener, so this replaces any listener set earlier,
        // and a second subscriber displaces the first.
        searchView.setOnQueryTextListener(listener);
        observer.onSubscribe(listener);
    }

    @Override public CharSequence getInitialValue() {
        return searchView.getQuery();
    }

    /**
     * Listener for onQueryTextChange events.
     */
    public static final class QueryTextListener extends MainThreadDisposable
            implements SearchView.OnQueryTextListener {
        private final SearchView searchView;
        private final Observer<? super CharSequence> observer;

        public QueryTextListener(SearchView searchView, Observer<? super CharSequence> observer) {
            this.searchView = searchView;
            this.observer = observer;
        }

        /**
         * Clears the listener slot outright, even if another listener was installed after this
         * one.
         */
        @Override public void onDispose() {
            searchView.setOnQueryTextListener(null);
        }

        @Override public boolean onQueryTextChange(String newText) {
            if (!isDisposed()) {
                observer.onNext(newText);
                // True tells SearchView the change was handled; once disposed, false leaves it
                // unhandled.
                return true;
            }
            return false;
        }

        @Override public boolean onQueryTextSubmit(String query) {
            // Submits are not emitted, and false lets SearchView run its default submit handling.
            return false;
        }
    }
}
