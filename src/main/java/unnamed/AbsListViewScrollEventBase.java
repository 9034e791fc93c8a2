package unnamed;

import android.widget.AbsListView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

/**
 * A scroll event on an {@link AbsListView}.
 */
@AutoValue
public abstract class AbsListViewScrollEventBase {

  @CheckResult @NonNull
  public static AbsListViewScrollEventBase create(AbsListView view,
      int scrollState, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    return new AbsListViewScrollEvent(view, scrollState, firstVisibleItem, visibleItemCount, totalItemCount);
  }

  /**
   * The view from which this event occurred.
   */
  @NonNull public abstract AbsListView view();

  /** The current scroll state of {@link #view()}. */
  public abstract int scrollState();

  /** the index of the first visible cell. */
  public abstract int firstVisibleItem();

  /** the number of visible cells. */
  public abstract int visibleItemCount();

  /** the number of items in the list adaptor. */
  public abstract int totalItemCount();
}
