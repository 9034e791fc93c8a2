package unnamed;

import android.text.Editable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A view text event on {@code afterTextChanged}.
 */

public final class TextViewAfterTextChangeEvent extends TextChangeEvent {
    private final TextView view;
    private final Editable editable;

    public TextViewAfterTextChangeEvent(@NonNull TextView view, @Nullable Editable editable) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
        this.editable = editable;
    }

    @Override
    @Nullable
    public Editable getEditable() {
        return editable;
    }

    @Override
    @NonNull
    public TextView getView() {
        return view;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TextChangeEvent) {
            TextChangeEvent that = (TextChangeEvent) o;
            return (this.view.equals(that.getView()))
                    && (this.editable == null ? that.getEditable() == null : this.editable.equals(that.getEditable()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= view.hashCode();
        h *= 1000003;
        h ^= (editable == null) ? 0 : editable.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "TextViewAfterTextChangeEvent{"
                + "view=" + view + ", "
                + "editable=" + editable
                + "}";
    }

}
