package unnamed;

import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

/**
 * A view scroll change event on a View.
 */
@AutoValue
public abstract class ViewScrollChangeEvent {
  /** Create a new {@link ViewScrollChangeEvent} instance. */
  @CheckResult @NonNull
  public static ViewScrollChangeEvent create(@NonNull View view, int scrollX, int scrollY,
      int oldScrollX, int oldScrollY) {
    return new ViewScrollChangeEventImpl(view, scrollX, scrollY, oldScrollX, oldScrollY);
  }

  /** The view for this event. */
  @NonNull
  public abstract View getView();

  /** Current horizontal scroll origin. */
  public abstract int getScrollX();

  /** Current vertical scroll origin. */
  public abstract int getScrollY();

  /** Previous horizontal scroll origin. */
  public abstract int getOldScrollX();

  /** Previous vertical scroll origin. */
  public abstract int getOldScrollY();
}
