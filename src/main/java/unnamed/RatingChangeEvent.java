/*
 * Immutable record of a RatingBar change: the view, the new rating and whether the user caused it,
 * built through create.
 */
package unnamed;

import android.widget.RatingBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RatingChangeEvent {
    @CheckResult @NonNull
    public static RatingChangeEvent create(@NonNull RatingBar view, float rating, boolean fromUser) {
        return new AutoRatingBarChangeEvent(view, rating, fromUser);
    }

    @NonNull
    public abstract RatingBar view();
    public abstract float rating();
    public abstract boolean fromUser();
}
