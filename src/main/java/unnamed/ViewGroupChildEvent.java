package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

/**
 * An event for a change to the child views of a {@link ViewGroup}.
 */
@AutoValue
public abstract class ViewGroupChildEvent extends ViewGroupChangeEvent {
  @CheckResult @NonNull
  public static ViewGroupChildEvent of(@NonNull ViewGroup view, @NonNull View child) {
    return new ViewGroupChildEventImpl(view, child);
  }
}
