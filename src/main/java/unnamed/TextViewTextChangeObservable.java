/*
 * Emits a TextViewBeforeTextChangeEvent each time the wrapped TextView is about to change its
 * text. Each subscription gets its own TextChangeDisposable, which is handed to the observer and
 * then added as a text watcher, and which removes itself from the view when disposed. As an
 * InitialValueObservable it also supplies a first event built from the current text, with start,
 * count and after all 0.
 */
package unnamed;

import com.jakewharton.rxbinding2.widget.TextViewBeforeTextChangeEvent;
import com.jakewharton.rxbinding2.InitialValueObservable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class TextViewTextChangeObservable extends InitialValueObservable<TextViewBeforeTextChangeEvent> {
    private final TextView view;

    public TextViewTextChangeObservable(TextView view) {
        this.view = view;
    }

    @Override public void subscribeListener(Observer<? super TextViewBeforeTextChangeEvent> observer) {
        TextChangeDisposable listener = new TextChangeDisposable(view, observer);
        // onSubscribe runs before the watcher is added, so an observer that disposes at once is
        // never registered for events.
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
    }

    @Override public TextViewBeforeTextChangeEvent getInitialValue() {
        TextView view = this.view;
        return TextViewBeforeTextChangeEvent.create(view, view.getText(), 0, 0, 0);
    }

    public static final class TextChangeDisposable extends MainThreadDisposable implements TextWatcher {
        private final TextView view;
        private final Observer<? super TextViewBeforeTextChangeEvent> observer;

        public TextChangeDisposable(TextView view, Observer<? super TextViewBeforeTextChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Drops changes that arrive after disposal but before the watcher has been removed.
            if (!isDisposed()) {
                observer.onNext(TextViewBeforeTextChangeEvent.create(view, s, start, count, after));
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
            // MainThreadDisposable runs this on the main thread, where the view's listeners may be
            // changed.
            view.removeTextChangedListener(this);
        }
    }
}
