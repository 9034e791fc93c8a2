/*
 * Rx observable of a TextView's text: subscribers first get the current text as the initial value,
 * then each new text from onTextChanged. Each subscription attaches its own TextWatcher, which is
 * handed to the observer as its Disposable before it is added to the view. Disposing it removes
 * the watcher.
 */
package unnamed;

import com.jakewharton.rxbinding2.InitialValueObservable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class TextViewTextObservable extends InitialValueObservable<CharSequence> {
  private final TextView view;

  public TextViewTextObservable(TextView view) {
    this.view = view;
  }

  @Override public void subscribeListener(Observer<? super CharSequence> observer) {
    TextChangeListener listener = new TextChangeListener(view, observer);
    observer.onSubscribe(listener);
    view.addTextChangedListener(listener);
  }

  @Override public CharSequence getInitialValue() {
    return view.getText();
  }

  public static final class TextChangeListener extends MainThreadDisposable implements TextWatcher {
    private final TextView view;
    private final Observer<? super CharSequence> observer;

    public TextChangeListener(TextView view, Observer<? super CharSequence> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override public void onDispose() {
      view.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      // The disposed check drops changes that arrive after disposal but before removal takes
      // effect, since MainThreadDisposable may defer onDispose to the main thread.
      if (!isDisposed()) {
        observer.onNext(s);
      }
    }

    @Override public void afterTextChanged(Editable s) {
    }
  }
}
