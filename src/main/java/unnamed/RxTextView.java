package unnamed;

import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * Basic binding APIs for TextView and its subclasses. <br>
 */
public final class RxTextView {
  /**
   * Create an observable of character sequences for text changes on {@code view}.
   */
  @CheckResult @NonNull
  public static Observable2<CharSequence> textChanges(@NonNull TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return new TextViewTextObservable(view);
  }

  /**
   * Create an observable of text change events for {@code view}.
   */
  @CheckResult @NonNull
  public static Observable2<TextViewTextChangeEvent> textChangeEvents(@NonNull TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return new TextChangeObservable(view);
  }

  /**
   * Create an observable of after-text-change events for {@code view}.
   */
  @CheckResult @NonNull
  public static Observable2<TextViewAfterTextChangeEvent> afterTextChangeEvents(@NonNull TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return new TextViewAfterTextChangeEventObservable(view);
  }

  /**
   * Create an observable of before-text-change events for {@code view}.
   */
  @CheckResult @NonNull
  public static Observable2<TextViewBeforeTextChangeEvent> beforeTextChangeEvents(@NonNull TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return new TextViewBeforeTextChangeEventObservable(view);
  }

  /**
   * Create an observable of all editor action events on {@code view}.
   */
  @CheckResult @NonNull
  public static Observable<TextViewEditorActionEvent> editorActionEvents(@NonNull TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return editorActionEvents(view, RxFunctions.ALWAYS_TRUE_PREDICATE);
  }

  /**
   * Create an observable of all editor action ids on {@code view}.
   */
  @CheckResult @NonNull
  public static Observable<Integer> editorActionIds(@NonNull TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return editorActionIds(view, RxFunctions.ALWAYS_TRUE_PREDICATE);
  }

  /**
   * Create an observable of editor action events on {@code view}, filtered by {@code handled}.
   */
  @CheckResult @NonNull
  public static Observable<TextViewEditorActionEvent> editorActionEvents(@NonNull TextView view,
      @NonNull Predicate<? super TextViewEditorActionEvent> handled) {
    Preconditions.checkNotNull(view, "view == null");
    Preconditions.checkNotNull(handled, "handled == null");

    return new EditorActionEventOnSubscribe(view, handled);
  }

  /**
   * Create an observable of editor action ids on {@code view}, filtered by {@code handled}.
   */
  @CheckResult @NonNull
  public static Observable<Integer> editorActionIds(@NonNull TextView view,
      @NonNull Predicate<? super Integer> handled) {
    Preconditions.checkNotNull(view, "view == null");
    Preconditions.checkNotNull(handled, "handled == null");
    return new EditorActionIdOnSubscribe(view, handled);
  }

  /**
   * An action which sets the text property of {@code view} with a character sequence value.
   */
  @CheckResult @NonNull
  public static Consumer<? super CharSequence> setText(@NonNull final TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<CharSequence>() {
      @Override
      public void accept(CharSequence text) {
        view.setText(text);
      }
    };
  }

  /**
   * An action which sets the text property of {@code view} with a string resource value.
   */
  @CheckResult @NonNull
  public static Consumer<? super Integer> setTextRes(@NonNull final TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<Integer>() {
      @Override public void accept(Integer text) {
        view.setText(text);
      }
    };
  }

  /**
   * An action which sets the hint property of {@code view} with a character sequence value.
   */
  @CheckResult @NonNull
  public static Consumer<? super CharSequence> setHintText(@NonNull final TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<CharSequence>() {
      @Override
      public void accept(CharSequence hintText) {
        view.setHint(hintText);
      }
    };
  }

  /**
   * An action which sets the hint property of {@code view} with a string resource value.
   */
  @CheckResult @NonNull
  public static Consumer<? super Integer> setHintRes(@NonNull final TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<Integer>() {
      @Override
      public void accept(Integer hintTextRes) {
        view.setHint(hintTextRes);
      }
    };
  }

  /**
   * An action which sets the error property of {@code view} with a character sequence value.
   */
  @CheckResult @NonNull
  public static Consumer<? super CharSequence> setErrorText(@NonNull final TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<CharSequence>() {
      @Override
      public void accept(CharSequence text) {
        view.setError(text);
      }
    };
  }

  /**
   * An action which sets the error property of {@code view} with a string resource value.
   */
  @CheckResult @NonNull
  public static Consumer<? super Integer> setErrorRes(@NonNull final TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<Integer>() {
      @Override
      public void accept(Integer textRes) {
        view.setError(view.getContext().getResources().getText(textRes));
      }
    };
  }

  /**
   * An action which sets the text color of {@code view}.
   */
  @CheckResult @NonNull
  public static Consumer<? super Integer> setTextColor(@NonNull final TextView view) {
    Preconditions.checkNotNull(view, "view == null");
    return new Consumer<Integer>() {
      @Override public void accept(Integer textColor) throws Exception {
        view.setTextColor(textColor);
      }
    };
  }


  private RxTextView() {
    throw new AssertionError("No instances.");
  }
}
