/*
 * Immutable event holding the SeekBar whose tracking started. Equality and hashing depend only on
 * that view.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class SeekBarStartChangeEvent extends SeekBarStartEvent {
  private final SeekBar view;

  public SeekBarStartChangeEvent(SeekBar view) {
    // A null view is rejected here, so view() never returns null.
    Objects.requireNonNull(view, "Null view");
    this.view = view;
  }

  @NonNull
  @Override public SeekBar view() {
    return view;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any SeekBarStartEvent with an equal view, not only this exact class.
    if (o instanceof SeekBarStartEvent) {
      SeekBarStartEvent that = (SeekBarStartEvent) o;
      return view.equals(that.view());
    }
    return false;
  }

  @Override public int hashCode() {
    // Uses only view, which keeps hashCode consistent with equals.
    return view.hashCode() ^ 0xf4243;
  }

  @Override public String toString() {
    return "SeekBarStartChangeEvent{view=" + view + "}";
  }
}
