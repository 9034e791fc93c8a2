/*
 * Immutable value holding the arguments of one before-text-change callback: the view, the text,
 * and the start, count and after numbers. It rejects a null view or text, compares equal to any
 * TextViewBeforeTextChangeEvent with the same five accessor values, and hashes all five fields.
 */
package unnamed;

import android.widget.TextView;

import androidx.annotation.NonNull;

public final class TextViewBeforeTextChangeValue extends TextViewBeforeTextChangeEvent {
    private final TextView view;
    private final CharSequence text;
    private final int start;
    private final int count;
    private final int after;

    /**
     * The view is checked before the text, so when both are null the message names the view.
     */
    public TextViewBeforeTextChangeValue(TextView view, CharSequence text, int start, int count, int after) {
        if (view == null) {
            throw new NullPointerException("Null view");
        } else {
            this.view = view;
            if (text == null) {
                throw new NullPointerException("Null text");
            } else {
                this.text = text;
                this.start = start;
                this.count = count;
                this.after = after;
            }
        }
    }

    @Override
    public int after() {
        return this.after;
    }

    @Override
    public int count() {
        return this.count;
    }

    @Override
    public int start() {
        return this.start;
    }

    @Override
    @NonNull
    public TextView view() {
        return this.view;
    }

    @Override
    @NonNull
    public CharSequence text() {
        return this.text;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof TextViewBeforeTextChangeEvent) {
            TextViewBeforeTextChangeEvent that = (TextViewBeforeTextChangeEvent)o;
            // Equality reads the other object through its accessors, so a different subclass
            // holding the same five values compares equal.
            return this.view.equals(that.view()) && this.text.equals(that.text()) && this.start == that.start() && this.count == that.count() && this.after == that.after();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and XORs in one field, with int overflow wrapping, so
        // field order matters: start 2 with count 3 hashes differently from start 3 with count 2.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.view.hashCode();
        h$ *= 1000003;
        h$ ^= this.text.hashCode();
        h$ *= 1000003;
        h$ ^= this.start;
        h$ *= 1000003;
        h$ ^= this.count;
        h$ *= 1000003;
        h$ ^= this.after;
        return h$;
    }

    @Override
    public String toString() {
        // The label uses the event type's name, not this class's name.
        return "TextViewBeforeTextChangeEvent{view=" + this.view + ", text=" + this.text + ", start=" + this.start + ", count=" + this.count + ", after=" + this.after + "}";
    }
}
