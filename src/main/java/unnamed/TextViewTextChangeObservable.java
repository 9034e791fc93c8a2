package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class TextViewTextChangeObservable extends Observable2<KeyValue> {
    private final TextView view;

    public TextViewTextChangeObservable(TextView view) {
        this.view = view;
    }

    @Override public void subscribeActual(Observer<? super KeyValue> observer) {
        TextChangeDisposable listener = new TextChangeDisposable(view, observer);
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
    }

    @Override public KeyValue initialValue() {
        TextView view = this.view;
        return KeyValue.create(view, view.getText(), 0, 0, 0);
    }

    public static final class TextChangeDisposable extends MainThreadDisposable implements TextWatcher {
        private final TextView view;
        private final Observer<? super KeyValue> observer;

        public TextChangeDisposable(TextView view, Observer<? super KeyValue> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!isDisposed()) {
                observer.onNext(KeyValue.create(view, s, start, count, after));
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void onDispose() {
            view.removeTextChangedListener(this);
        }
    }
}
