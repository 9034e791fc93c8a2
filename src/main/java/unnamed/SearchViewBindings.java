/*
 * Static factories that adapt a SearchView to RxJava. Two return observables of query events or
 * query text, and the third returns a Consumer that writes a query into the view. Each checks the
 * view for null first, so a null fails when the factory is called, not when it is subscribed.
 */
package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.InitialValueObservable;
import android.widget.SearchView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

public final class SearchViewBindings {

    /**
     * Throws on construction, even by reflection, so the class only serves its static methods.
     */
    private SearchViewBindings() {
        throw new AssertionError("No instances.");
    }

    @CheckResult
    @NonNull
    public static InitialValueObservable<SearchViewQueryEvent> queryTextChangeEvents(@NonNull SearchView view) {
        Preconditions.checkNotNull(view, "view == null");
        // Each call returns a new observable bound to this view.
        return new SearchViewQueryObservable(view);
    }

    /**
     * An Observable of char sequences representing the content of the query for {@code view}.
     */
    @CheckResult
    @NonNull
    public static InitialValueObservable<CharSequence> queryTextChanges(@NonNull SearchView view) {
        Preconditions.checkNotNull(view, "view == null");
        return new SearchViewQueryTextObservable(view);
    }

    /** An action which sets the query property to {@code query} for {@code view}. */
    @CheckResult
    @NonNull
    public static Consumer<? super CharSequence> query(@NonNull final SearchView searchView,
                                                       final boolean submit) {
        Preconditions.checkNotNull(searchView, "view == null");
        // The consumer captures submit once, so every accepted query is set with the same submit
        // flag.
        return new Consumer<CharSequence>() {
            @Override public void accept(CharSequence query) {
                searchView.setQuery(query, submit);
            }
        };
    }
}
