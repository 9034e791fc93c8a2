package unnamed;

import com.jakewharton.rxbinding2.InitialValueObservable;
import android.view.View;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewFocusObservable extends InitialValueObservable<Boolean> {
  private final View view;

  public ViewFocusObservable(View view) {
    this.view = view;
  }

  @Override public void subscribeListener(Observer<? super Boolean> observer) {
    FocusDisposable disposable = new FocusDisposable(view, observer);
    observer.onSubscribe(disposable);
    view.setOnFocusChangeListener(disposable);
  }

  @Override public Boolean getInitialValue() {
    return view.hasFocus();
  }

  public final static class FocusDisposable extends MainThreadDisposable implements View.OnFocusChangeListener {
    private final View view;
    private final Observer<? super Boolean> observer;

    public FocusDisposable(View view, Observer<? super Boolean> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override public void onDispose() {
      view.setOnFocusChangeListener(null);
    }

    @Override public void onFocusChange(View view, boolean hasFocus) {
      if (!isDisposed()) {
        observer.onNext(hasFocus);
      }
    }
  }
}
