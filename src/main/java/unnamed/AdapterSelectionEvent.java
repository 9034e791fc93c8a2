/*
 * Declares an AutoValue-annotated abstract event type whose factory wraps an AdapterView in an
 * AdapterNothingSelectionEventImpl and returns it as an AdapterViewProvider.
 */
package unnamed;

import android.widget.AdapterView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AdapterSelectionEvent extends AdapterViewProvider {
    @CheckResult @NonNull public static AdapterViewProvider create(@NonNull AdapterView<?> view) {
        return new AdapterNothingSelectionEventImpl(view);
    }
}
