/*
 * Immutable value object holding a non-null view with its current and previous scroll origins. The
 * constructor rejects a null view, and equality, hash and toString cover all five fields.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

public final class ViewScrollChangeEventImpl extends ViewScrollChangeEvent {

  private final View view;
  private final int scrollX;
  private final int scrollY;
  private final int oldScrollX;
  private final int oldScrollY;

  public ViewScrollChangeEventImpl(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
    this.scrollX = scrollX;
    this.scrollY = scrollY;
    this.oldScrollX = oldScrollX;
    this.oldScrollY = oldScrollY;
  }

  @Override public int getOldScrollX() {
    return oldScrollX;
  }

  @Override public int getOldScrollY() {
    return oldScrollY;
  }
  @Override public int getScrollX() {
    return scrollX;
  }

  @Override @NonNull public View getView() {
    return view;
  }

  @Override public int getScrollY() {
    return scrollY;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any ViewScrollChangeEvent with an equal view and the same four scroll values,
    // whatever its concrete class.
    if (o instanceof ViewScrollChangeEvent) {
      ViewScrollChangeEvent that = (ViewScrollChangeEvent) o;
      return (this.view.equals(that.getView()))
           && (this.scrollX == that.getScrollX())
           && (this.scrollY == that.getScrollY())
           && (this.oldScrollX == that.getOldScrollX())
           && (this.oldScrollY == that.getOldScrollY());
    }
    return false;
  }

  @Override public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field, and int overflow wraps
    // silently. Because fields are mixed in order, swapping the scrollX and scrollY values usually
    // changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= view.hashCode();
    h *= 1000003;
    h ^= scrollX;
    h *= 1000003;
    h ^= scrollY;
    h *= 1000003;
    h ^= oldScrollX;
    h *= 1000003;
    h ^= oldScrollY;
    return h;
  }

  /**
   * Example output: ViewScrollChangeEvent{view=..., scrollX=0, scrollY=120, oldScrollX=0,
   * oldScrollY=80}.
   */
  @Override public String toString() {
    return "ViewScrollChangeEvent{"
         + "view=" + view + ", "
         + "scrollX=" + scrollX + ", "
         + "scrollY=" + scrollY + ", "
         + "oldScrollX=" + oldScrollX + ", "
         + "oldScrollY=" + oldScrollY
         + "}";
  }
}
