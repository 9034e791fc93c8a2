package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import android.widget.TextSwitcher;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

public final class TextSwitcherConsumers {

  private TextSwitcherConsumers() {
    throw new AssertionError("No instances.");
  }

  /**
   * Create an action which sets the text of {@code view}.
   *
   * <em>Warning:</em> The created consumer keeps a strong reference to {@code view}.
   */
  @CheckResult
  @NonNull
  public static Consumer<? super CharSequence> textConsumer(@NonNull final TextSwitcher view) {
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<CharSequence>() {
      @Override
      public void accept(CharSequence text) {
        view.setText(text);
      }
    };
  }

  /**
   * Create an action which sets the current text of {@code view}.
   *
   * <em>Warning:</em> The created consumer keeps a strong reference to {@code view}.
   */
  @CheckResult
  @NonNull
  public static Consumer<? super CharSequence> currentTextConsumer(@NonNull final TextSwitcher view) {
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<CharSequence>() {
      @Override
      public void accept(CharSequence text) {
        view.setCurrentText(text);
      }
    };
  }
}
