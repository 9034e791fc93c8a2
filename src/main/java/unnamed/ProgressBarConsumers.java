package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import android.widget.ProgressBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

/**
 * Consumers pertaining to {@link ProgressBar}.
 */
public final class ProgressBarConsumers {

  private ProgressBarConsumers() {
    throw new AssertionError("No instances.");
  }

  /**
   * An action which increments {@code view}'s progress by the given amount.
   */
  @CheckResult
  @NonNull
  public static Consumer<? super Integer> incrementProgressBy(@NonNull final ProgressBar view) {
    //noinspection ConstantConditions
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<Integer>() {
      @Override public void accept(Integer integer) {
        view.incrementProgressBy(integer);
      }
    };
  }

  /**
   * An action which increments {@code view}'s secondary progress by the given amount.
   */
  @CheckResult
  @NonNull
  public static Consumer<? super Integer> incrementSecondaryProgressBy(@NonNull final ProgressBar view) {
    //noinspection ConstantConditions
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<Integer>() {
      @Override public void accept(Integer integer) {
        view.incrementSecondaryProgressBy(integer);
      }
    };
  }

  /**
   * An action which sets {@code view}'s indeterminate state to the given value.
   */
  @CheckResult
  @NonNull
  public static Consumer<? super Boolean> setIndeterminate(@NonNull final ProgressBar view) {
    //noinspection ConstantConditions
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<Boolean>() {
      @Override public void accept(Boolean b) {
        view.setIndeterminate(b);
      }
    };
  }

  /**
   * An action which sets {@code view}'s max to the given value.
   */
  @CheckResult
  @NonNull
  public static Consumer<? super Integer> setMax(@NonNull final ProgressBar view) {
    //noinspection ConstantConditions
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<Integer>() {
      @Override public void accept(Integer integer) {
        view.setMax(integer);
      }
    };
  }

  /**
   * An action which sets {@code view}'s secondary progress to the given value.
   */
  @CheckResult
  @NonNull
  public static Consumer<? super Integer> setSecondaryProgress(@NonNull final ProgressBar view) {
    //noinspection ConstantConditions
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<Integer>() {
      @Override public void accept(Integer integer) {
        view.setSecondaryProgress(integer);
      }
    };
  }

  /**
   * An action which sets {@code view}'s progress to the given value.
   */
  @CheckResult
  @NonNull
  public static Consumer<? super Integer> setProgress(@NonNull final ProgressBar view) {
    //noinspection ConstantConditions
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<Integer>() {
      @Override public void accept(Integer integer) {
        view.setProgress(integer);
      }
    };
  }
}
