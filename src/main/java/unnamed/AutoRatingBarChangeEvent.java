/*
 * Immutable value object for one rating-bar change: the view, the new rating and whether the user
 * caused it. Equality accepts any RatingChangeEvent with the same three values, and hashCode mixes
 * the same fields, so the two stay consistent.
 */
package unnamed;

import android.widget.RatingBar;

import androidx.annotation.NonNull;

public final class AutoRatingBarChangeEvent extends RatingChangeEvent {
  private final RatingBar view;
  private final float rating;
  private final boolean fromUser;

  /**
   * view must be non-null, because equals and hashCode call methods on it without checking.
   */
  public AutoRatingBarChangeEvent(RatingBar view, float rating, boolean fromUser) {
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
    this.rating = rating;
    this.fromUser = fromUser;
  }

  @Override public boolean fromUser() {
    return fromUser;
  }

  @Override public float rating() {
    return rating;
  }

  @NonNull @Override public RatingBar view() {
    return view;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RatingChangeEvent) {
      RatingChangeEvent that = (RatingChangeEvent) o;
      // Ratings are compared by bit pattern, so NaN equals NaN while 0.0f and -0.0f differ, unlike
      // ==.
      return (this.view.equals(that.view()))
           && (Float.floatToIntBits(this.rating) == Float.floatToIntBits(that.rating()))
           && (this.fromUser == that.fromUser());
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.view.hashCode();
    h *= 1000003;
    h ^= Float.floatToIntBits(this.rating);
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h ^= this.fromUser ? 1231 : 1237;
    return h;
  }

  @Override public String toString() {
    return "RatingBarChangeEvent{"
         + "view=" + view + ", "
         + "rating=" + rating + ", "
         + "fromUser=" + fromUser
         + "}";
  }
}
