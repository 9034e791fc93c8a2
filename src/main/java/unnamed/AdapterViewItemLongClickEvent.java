/*
 * Immutable value object recording one long click on an AdapterView item: the adapter view, the
 * clicked child view, its position and its row id. The constructor rejects null views, so equals
 * and hashCode can dereference both fields without checks.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A view item long click event on an {@link AdapterView}.
 */
public final class AdapterViewItemLongClickEvent extends AdapterViewItemEvent {
  private final AdapterView<?> view;
  private final View clickedView;
  private final int position;
  private final long id;

  public AdapterViewItemLongClickEvent(AdapterView<?> view, View clickedView, int position, long id) {
    Objects.requireNonNull(view, "Null view");
    this.view = view;
    Objects.requireNonNull(clickedView, "Null clickedView");
    this.clickedView = clickedView;
    this.position = position;
    this.id = id;
  }

  @Override
  @NonNull
  public View clickedView() {
    return clickedView;
  }

  @Override
  public long id() {
    return id;
  }

  @Override
  public int position() {
    return position;
  }

  @Override
  @NonNull
  public AdapterView<?> view() {
    return view;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any AdapterViewItemEvent compares equal when its view, clicked view, position and id all
    // match these; the concrete class is not checked.
    if (o instanceof AdapterViewItemEvent) {
      AdapterViewItemEvent that = (AdapterViewItemEvent) o;
      return view.equals(that.view())
          && clickedView.equals(that.clickedView())
          && position == that.position()
          && id == that.id();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are chained with the usual multiply-by-1000003 and XOR steps; the long id is folded
    // by XORing its high 32 bits into its low bits before narrowing to int.
    int h = (((view.hashCode() ^ 0xf4243) * 1000003 ^ clickedView.hashCode()) * 1000003 ^ position) * 1000003;
    return h ^ (int) (id ^ id >>> 32);
  }

  @Override
  public String toString() {
    return "AdapterViewItemLongClickEvent{view=" + view + ", clickedView=" + clickedView + ", position=" + position
        + ", id=" + id + "}";
  }
}
