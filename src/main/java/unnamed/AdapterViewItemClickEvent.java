/*
 * Immutable value for one adapter-view item click: the adapter view, the clicked child view, its
 * position and its row id. Equality and hashing cover all four values. equals accepts any
 * AdapterViewItemEvent2 whose accessors match, not only this class.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

public final class AdapterViewItemClickEvent extends AdapterViewItemEvent2 {
    private final AdapterView<?> adapterView;
    private final View clickedView;
    private final int position;
    private final long id;

    /**
     * Both views must be non-null. Failing fast here lets equals, hashCode and toString
     * dereference them without checks. Position and id are stored exactly as given.
     */
    public AdapterViewItemClickEvent(AdapterView<?> adapterView, View clickedView, int position, long id) {
        if (adapterView == null) {
            throw new NullPointerException("Null view");
        }
        this.adapterView = adapterView;
        if (clickedView == null) {
            throw new NullPointerException("Null clickedView");
        }
        this.clickedView = clickedView;
        this.position = position;
        this.id = id;
    }

    @NonNull
    @Override public View view() {
        return clickedView;
    }

    @Override public long id() {
        return id;
    }

    @Override public int position() {
        return position;
    }

    @NonNull
    @Override public AdapterView<?> adapterView() {
        return adapterView;
    }

    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Comparing through the base type's accessors makes an event of another
        // AdapterViewItemEvent2 subclass with the same four values equal to this one.
        if (o instanceof AdapterViewItemEvent2) {
            AdapterViewItemEvent2 that = (AdapterViewItemEvent2) o;
            return (this.adapterView.equals(that.adapterView()))
                    && (this.clickedView.equals(that.view()))
                    && (this.position == that.position())
                    && (this.id == that.id());
        }
        return false;
    }

    @Override public int hashCode() {
        // Each field is folded in by multiplying by the prime 1000003 and then xoring. The long id
        // is reduced by xoring its high and low 32-bit halves. For example, id 0x100000001 gives 1
        // ^ 0x100000001 = 0x100000000, whose int cast contributes 0.
        int h = 1;
        h *= 1000003;
        h ^= adapterView.hashCode();
        h *= 1000003;
        h ^= clickedView.hashCode();
        h *= 1000003;
        h ^= position;
        h *= 1000003;
        h ^= (int) ((id >>> 32) ^ id);
        return h;
    }

    @Override public String toString() {
        return "AdapterViewItemClickEvent{"
                + "view=" + adapterView + ", "
                + "clickedView=" + clickedView + ", "
                + "position=" + position + ", "
                + "id=" + id
                + "}";
    }
}
