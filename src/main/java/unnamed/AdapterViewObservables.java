/*
 * Static factories that turn an AdapterView's selection, item-click and item-long-click callbacks
 * into RxJava streams, plus a consumer that pushes positions back into the view. Each factory
 * first rejects a null view through Checks.checkNotNull and then wraps the view in its own
 * observable class. The one-argument long-click variants delegate to their two-argument overloads
 * with a default handled test.
 */
package unnamed;

import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.Callable;

public final class AdapterViewObservables {
  /**
   * Throwing here stops even a reflective call from building an instance, since every member is
   * static.
   */
  private AdapterViewObservables() {
    throw new AssertionError("No instances.");
  }

  @CheckResult @NonNull
  public static <T extends Adapter> Observable2<AdapterViewProvider> selectionEvents(
      @NonNull AdapterView<T> view) {
    Checks.checkNotNull(view, "view == null");
    return new AdapterViewProviderObservable(view);
  }

  @CheckResult @NonNull
  public static <T extends Adapter> Observable<AdapterViewItemEvent2> itemClickEvents(
      @NonNull AdapterView<T> view) {
    Checks.checkNotNull(view, "view == null");
    return new ItemClickEventObservable(view);
  }

  @CheckResult @NonNull
  public static <T extends Adapter> Observable<Integer> itemClicks(
      @NonNull AdapterView<T> view) {
    Checks.checkNotNull(view, "view == null");
    return new ItemClickObservable(view);
  }

  @CheckResult @NonNull
  public static <T extends Adapter> Observable<AdapterViewItemEvent> itemLongClickEvents(
      @NonNull AdapterView<T> view) {
    Checks.checkNotNull(view, "view == null");
    // Delegates with RxFunctions.ALWAYS_TRUE_PREDICATE as the handled test, so callers who do not
    // care about consuming long clicks need not write one.
    return itemLongClickEvents(view, RxFunctions.ALWAYS_TRUE_PREDICATE);
  }

  @CheckResult @NonNull
  public static <T extends Adapter> Observable<AdapterViewItemEvent> itemLongClickEvents(
      @NonNull AdapterView<T> view, @NonNull Predicate<? super AdapterViewItemEvent> handled) {
    Checks.checkNotNull(view, "view == null");
    Checks.checkNotNull(handled, "handled == null");
    return new ItemLongClickEventObservable(view, handled);
  }

  /**
   * The Callable is passed on unevaluated and takes no argument, so unlike the predicate overload
   * above it cannot decide per item.
   */
  @CheckResult @NonNull public static <T extends Adapter> Observable<Integer> itemLongClicks(
      @NonNull AdapterView<T> view, @NonNull Callable<Boolean> handled) {
    Checks.checkNotNull(view, "view == null");
    Checks.checkNotNull(handled, "handled == null");
    return new ItemLongClickObservable(view, handled);
  }

  @CheckResult @NonNull public static <T extends Adapter> Observable<Integer> itemLongClicks(
      @NonNull AdapterView<T> view) {
    Checks.checkNotNull(view, "view == null");
    // Same default pattern as itemLongClickEvents, here with RxFunctions.ALWAYS_TRUE_CALLABLE as
    // the handled test.
    return itemLongClicks(view, RxFunctions.ALWAYS_TRUE_CALLABLE);
  }

  @CheckResult @NonNull
  public static <T extends Adapter> Observable2<Integer> itemSelections(@NonNull AdapterView<T> view) {
    Checks.checkNotNull(view, "view == null");
    return new AdapterSelectionObservable(view);
  }

  @CheckResult @NonNull
  public static <T extends Adapter> Consumer<? super Integer> selectionConsumer(
      @NonNull final AdapterView<T> view) {
    Checks.checkNotNull(view, "view == null");
    // The consumer keeps the captured view; accept unboxes the Integer, so a null position throws
    // a NullPointerException before setSelection runs.
    return new Consumer<Integer>() {
      @Override public void accept(Integer position) {
        view.setSelection(position);
      }
    };
  }
}
