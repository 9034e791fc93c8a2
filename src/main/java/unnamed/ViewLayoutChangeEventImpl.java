/*
 * Immutable value holding a view with its new and old left, top, right and bottom from one layout
 * change. equals accepts any LayoutChangeEvent and compares the view and all eight coordinates
 * through its getters. hashCode combines the same nine values, so objects that are equal have the
 * same hash.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ViewLayoutChangeEventImpl extends LayoutChangeEvent {
    private final View view;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;
    private final int oldLeft;
    private final int oldTop;
    private final int oldRight;
    private final int oldBottom;

    public ViewLayoutChangeEventImpl(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A null view throws NullPointerException here, which lets equals and hashCode call view
        // methods without checking for null.
        Objects.requireNonNull(view, "Null view");
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.oldLeft = oldLeft;
        this.oldTop = oldTop;
        this.oldRight = oldRight;
        this.oldBottom = oldBottom;
    }

    @Override
    public int getTop() {
        return this.top;
    }

    @Override
    public int getBottom() {
        return this.bottom;
    }

    @Override
    public int getLeft() {
        return this.left;
    }

    @Override
    public int getOldBottom() {
        return this.oldBottom;
    }

    @Override
    public int getOldRight() {
        return this.oldRight;
    }

    @Override
    public int getOldLeft() {
        return this.oldLeft;
    }

    @Override
    public int getOldTop() {
        return this.oldTop;
    }

    @Override
    public int getRight() {
        return this.right;
    }

    @Override
    @NonNull
    public View getView() {
        return this.view;
    }

    @Override
    public String toString() {
        return "ViewLayoutChangeEvent{view=" + this.view + ", left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + ", oldLeft=" + this.oldLeft + ", oldTop=" + this.oldTop + ", oldRight=" + this.oldRight + ", oldBottom=" + this.oldBottom + "}";
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut before any field is compared.
        if (o == this) {
            return true;
        } else if (!(o instanceof LayoutChangeEvent)) {
            return false;
        } else {
            LayoutChangeEvent that = (LayoutChangeEvent) o;
            return this.view.equals(that.getView()) && this.left == that.getLeft() && this.top == that.getTop() && this.right == that.getRight() && this.bottom == that.getBottom() && this.oldLeft == that.getOldLeft() && this.oldTop == that.getOldTop() && this.oldRight == that.getOldRight() && this.oldBottom == that.getOldBottom();
        }
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Each step multiplies by 1000003 and XORs in the next field, in constructor order, and
        // int overflow simply wraps. Starting from h = 1, the first step gives 1000003 ^
        // view.hashCode(). Swapping two coordinate values usually changes the result.
        h = h * 1000003 ^ this.view.hashCode();
        h = h * 1000003 ^ this.left;
        h = h * 1000003 ^ this.top;
        h = h * 1000003 ^ this.right;
        h = h * 1000003 ^ this.bottom;
        h = h * 1000003 ^ this.oldLeft;
        h = h * 1000003 ^ this.oldTop;
        h = h * 1000003 ^ this.oldRight;
        h = h * 1000003 ^ this.oldBottom;
        return h;
    }
}
