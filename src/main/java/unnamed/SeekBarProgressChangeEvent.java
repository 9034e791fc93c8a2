/*
 * Immutable event holding a SeekBar, its progress, and whether the change came from the user, with
 * value equality over those three fields. equals reads the other side through SeekBarChangeEvent
 * accessors. Because of that, an event of another subclass with the same three values compares
 * equal.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

public final class SeekBarProgressChangeEvent extends SeekBarChangeEvent {
  private final SeekBar view;
  private final int progress;
  private final boolean fromUser;

  public SeekBarProgressChangeEvent(
      SeekBar view,
      int progress,
      boolean fromUser) {
    // view is required because equals and hashCode dereference it; progress and fromUser accept
    // any value.
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
    this.progress = progress;
    this.fromUser = fromUser;
  }

  @NonNull
  @Override
  public SeekBar view() {
    return view;
  }

  @Override
  public boolean fromUser() {
    return fromUser;
  }

  @Override
  public int progress() {
    return progress;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SeekBarChangeEvent) {
      SeekBarChangeEvent that = (SeekBarChangeEvent) o;
      return (this.view.equals(that.view()))
           && (this.progress == that.progress())
           && (this.fromUser == that.fromUser());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Each field is mixed in by multiplying by 1000003 and then xoring. The booleans map to 1231
    // or 1237, the same values Boolean.hashCode uses.
    h *= 1000003;
    h ^= view.hashCode();
    h *= 1000003;
    h ^= progress;
    h *= 1000003;
    h ^= fromUser ? 1231 : 1237;
    return h;
  }

  @Override
  public String toString() {
    return "SeekBarProgressChangeEvent{"
        + "view=" + view + ", "
        + "progress=" + progress + ", "
        + "fromUser=" + fromUser
        + "}";
  }

}
