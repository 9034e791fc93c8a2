/*
 * Immutable value object holding one SeekBar; equality and hashing depend only on that SeekBar.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

public final class SeekBarStopChangeEvent extends SeekBarProgressEvent {
  private final SeekBar view;

  public SeekBarStopChangeEvent(@NonNull SeekBar view) {
    // @NonNull is not enforced at run time, so a null view is rejected here explicitly.
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
  }

  @Override
  @NonNull
  public SeekBar getSeekBar() {
    return view;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any SeekBarProgressEvent whose SeekBar is equal counts as equal, whatever its concrete
    // subclass.
    if (o instanceof SeekBarProgressEvent) {
      SeekBarProvider that = (SeekBarProgressEvent) o;
      return (this.view.equals(that.getSeekBar()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Computes 1 times 1000003, then XOR with the view's hash; a view hash of 7 gives 1000004.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= view.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "SeekBarStopChangeEvent{"
        + "view=" + view
        + "}";
  }
}
