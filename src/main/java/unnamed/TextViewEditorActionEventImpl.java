/*
 * Value implementation of TextViewEditorActionEvent that holds a view, an action id and an
 * optional key event, all final. equals and hashCode use exactly these three fields. equals reads
 * the other side through its getters, so it can match any TextViewEditorActionEvent
 * implementation.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TextViewEditorActionEventImpl extends TextViewEditorActionEvent {

    private final TextView view;
    private final int actionId;
    private final KeyEvent keyEvent;

    public TextViewEditorActionEventImpl(TextView view, int actionId,
                               @Nullable KeyEvent keyEvent) {
        // The view is required because equals and hashCode dereference it. A null key event is
        // allowed and compared as null.
        if (view == null) {
            throw new NullPointerException("Null view");
        }
        this.view = view;
        this.actionId = actionId;
        this.keyEvent = keyEvent;
    }

    @Override
    public int getActionId() {
        return actionId;
    }

    @Nullable
    @Override
    public KeyEvent getKeyEvent() {
        return keyEvent;
    }

    @NonNull
    @Override
    public TextView getView() {
        return view;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TextViewEditorActionEvent) {
            TextViewEditorActionEvent that = (TextViewEditorActionEvent) o;
            return this.view.equals(that.getView())
                    && this.actionId == that.getActionId()
                    && (this.keyEvent == null ? that.getKeyEvent() == null : this.keyEvent.equals(that.getKeyEvent()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply-then-xor over the three fields using 1000003. Int overflow simply wraps. A null
        // key event contributes 0 in the last step.
        int h = 1;
        h *= 1000003;
        h ^= view.hashCode();
        h *= 1000003;
        h ^= actionId;
        h *= 1000003;
        h ^= (keyEvent == null) ? 0 : keyEvent.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "TextViewEditorActionEvent{"
                + "view=" + view + ", "
                + "actionId=" + actionId + ", "
                + "keyEvent=" + keyEvent
                + "}";
    }

}
