package unnamed;

import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

/** A template for event data after some change on a {@link TextView} text content. */
@AutoValue
public abstract class TextViewTextChangeEvent {

    public abstract int start();

    public abstract int before();

    public abstract int count();

    /**
     * Create a new {@link TextViewTextChangeEvent} by wrapping all the params into a
     * TextViewTextChangeEvent instance; view and text can't be null.
     *
     * @param view the view whose text changed
     * @param text the new text
     * @param start
     * @param before
     * @param count
     *
     */
    @CheckResult
    @NonNull public static TextViewTextChangeEvent create(@NonNull TextView view, @NonNull CharSequence text, int start, int before, int count) {
        return new TextChangeEventData(view, text, start, before, count);
    }

    /**
     * The view that changed its text properties.
     */
    @NonNull public abstract TextView view();

    /**
     * The new text content of the view.
     */
    @NonNull public abstract CharSequence text();

}
