/*
 * Emits a TextView's text changes as TextViewTextChangeEvent values, plus an initial event for the
 * current text supplied through InitialValueObservable. subscribeListener attaches a TextWatcher
 * that also serves as the subscriber's disposable. Only onTextChanged emits, and disposing removes
 * the watcher from the view.
 */
package unnamed;

import com.jakewharton.rxbinding2.InitialValueObservable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class TextChangeObservable extends InitialValueObservable<TextViewTextChangeEvent> {
    private final TextView view;

    public TextChangeObservable(TextView view) {
        this.view = view;
    }

    @Override
    public void subscribeListener(Observer<? super TextViewTextChangeEvent> observer) {
        TextChangeListener listener = new TextChangeListener(view, observer);
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
    }

    @Override
    public TextViewTextChangeEvent getInitialValue() {
        // start, before and count are all 0, so the event reports the current text without
        // describing any edit.
        return TextViewTextChangeEvent.create(view, view.getText(), 0, 0, 0);
    }

    public static final class TextChangeListener extends MainThreadDisposable implements TextWatcher {

        private final TextView view;
        private final Observer<? super TextViewTextChangeEvent> observer;

        public TextChangeListener(TextView view, Observer<? super TextViewTextChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            view.removeTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isDisposed()) {
                // Forwards the edit range from onTextChanged. For example, typing one character at
                // index 5 gives start 5, before 0 and count 1.
                observer.onNext(TextViewTextChangeEvent.create(view, s, start, before, count));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    }
}
