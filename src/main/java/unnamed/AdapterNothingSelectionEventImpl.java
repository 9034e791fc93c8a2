/*
 * Immutable value object recording that an AdapterView reported no selection. It holds only the
 * view, rejects null at construction, and bases equality, hash and string form on that view alone.
 */
package unnamed;

import android.widget.AdapterView;

import androidx.annotation.NonNull;

public final class AdapterNothingSelectionEventImpl extends AdapterSelectionEvent {

  private final AdapterView<?> view;

  public AdapterNothingSelectionEventImpl(AdapterView<?> view) {
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
  }

  @Override @NonNull public AdapterView<?> getAdapterView() {
    return view;
  }

  /**
   * Matches any AdapterSelectionEvent whose getAdapterView equals this view, whatever the other
   * object's concrete class is.
   */
  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AdapterSelectionEvent) {
      AdapterSelectionEvent that = (AdapterSelectionEvent) o;
      return (this.view.equals(that.getAdapterView()));
    }
    return false;
  }

  /**
   * Example: a view hash of 5 gives 1 * 1000003 = 1000003, then 1000003 ^ 5 = 1000006.
   */
  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= view.hashCode();
    return h;
  }

  @Override public String toString() {
    return "AdapterViewNothingSelectionEvent{"
        + "view=" + view
        + "}";
  }
}
