/*
 * Immutable event that holds a SearchView, its query text and whether that text was submitted,
 * with value-based equals, hashCode and toString.
 */
package unnamed;

import android.widget.SearchView;

import androidx.annotation.NonNull;

public final class SearchViewQueryTextEvent extends SearchViewQueryEvent {
    private final SearchView searchView;
    private final CharSequence queryText;
    private final boolean submitted;

    /**
     * A null view or query text throws NullPointerException; the view is checked first, so when
     * both are null the message names the view.
     */
    public SearchViewQueryTextEvent(SearchView searchView, CharSequence queryText, boolean submitted) {
        if (searchView == null) {
            throw new NullPointerException("Null view");
        }
        this.searchView = searchView;
        if (queryText == null) {
            throw new NullPointerException("Null queryText");
        }
        this.queryText = queryText;
        this.submitted = submitted;
    }

    @Override
    @NonNull
    public SearchView view() {
        return searchView;
    }

    @Override
    @NonNull
    public CharSequence queryText() {
        return queryText;
    }

    @Override
    public boolean isSubmitted() {
        return submitted;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any SearchViewQueryEvent and compares through its accessors, so an instance of
        // another subclass with the same view, text and flag counts as equal.
        if (o instanceof SearchViewQueryEvent) {
            SearchViewQueryEvent that = (SearchViewQueryEvent) o;
            return (this.searchView.equals(that.view()))
                    && (this.queryText.equals(that.queryText()))
                    && (this.submitted == that.isSubmitted());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field in turn is mixed in by multiplying by 1000003 and then XORing; 1231 and 1237
        // are the values Boolean.hashCode gives for true and false.
        int h = 1;
        h *= 1000003;
        h ^= this.searchView.hashCode();
        h *= 1000003;
        h ^= this.queryText.hashCode();
        h *= 1000003;
        h ^= this.submitted ? 1231 : 1237;
        return h;
    }

    @Override
    public String toString() {
        return "SearchViewQueryTextEvent{"
                + "view=" + searchView + ", "
                + "queryText=" + queryText + ", "
                + "isSubmitted=" + submitted
                + "}";
    }
}
