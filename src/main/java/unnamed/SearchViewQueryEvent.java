package unnamed;

import android.widget.SearchView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SearchViewQueryEvent {

    @CheckResult
    @NonNull
    public static SearchViewQueryEvent create(
            @NonNull SearchView view,
            @NonNull CharSequence queryText,
            boolean submitted) {
        return new SearchViewQueryTextEvent(view, queryText, submitted);
    }

    /** The view from which this event occurred. */
    @NonNull
    public abstract SearchView view();

    /** The new query text. */
    @NonNull
    public abstract CharSequence queryText();

    /** A value of true if the query has been submitted, or false otherwise. */
    public abstract boolean isSubmitted();
}
