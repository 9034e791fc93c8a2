/*
 * Immutable value for one text change on a TextView: the view, the resulting text, and start,
 * before and count. The constructor rejects a null view or text. equals, hashCode and toString all
 * use the same five fields.
 */
package unnamed;

import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A Text view text change event data.
 */
public final class TextChangeEventData extends TextViewTextChangeEvent {

    private final TextView view;
    private final CharSequence text;
    private final int start;
    private final int before;
    private final int count;

    /**
     * start, before and count are stored as given, with no range check.
     */
    public TextChangeEventData(TextView view, CharSequence text, int start, int before, int count) {
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
        if (text == null) {
            throw new NullPointerException("Null text");
        }
        this.text = text;
        this.start = start;
        this.before = before;
        this.count = count;
    }

    @Override
    public int before() {
        return before;
    }

    @Override
    public int count() {
        return count;
    }

    @Override
    public int start() {
        return start;
    }

    @NonNull
    @Override
    public TextView view() {
        return view;
    }

    @NonNull
    @Override
    public CharSequence text() {
        return text;
    }

    /**
     * Accepts any TextViewTextChangeEvent, not only this class, and compares through its
     * accessors, so another implementation holding the same values counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TextViewTextChangeEvent) {
            TextViewTextChangeEvent that = (TextViewTextChangeEvent) o;
            return view.equals(that.view())
                    && text.equals(that.text())
                    && start == that.start()
                    && before == that.before()
                    && count == that.count();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in a fixed order by XOR, then multiplies by 1000003; int overflow wraps
        // silently, which only scrambles the hash further.
        int h1 = 1000003;
        h1 ^= view.hashCode();
        h1 *= 1000003;
        h1 ^= text.hashCode();
        h1 *= 1000003;
        h1 ^= start;
        h1 *= 1000003;
        h1 ^= before;
        h1 *= 1000003;
        h1 ^= count;
        return h1;
    }

    @Override
    public String toString() {
        // The label names the parent event type, not this class.
        return "TextViewTextChangeEvent{"
                + "view=" + view + ", "
                + "text=" + text + ", "
                + "start=" + start + ", "
                + "before=" + before + ", "
                + "count=" + count
                + "}";
    }
}
