package unnamed;

import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.jakewharton.rxbinding2.view.ViewClickObservable;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.concurrent.Callable;

/**
 * Static factory methods for creating {@linkplain Observable observables} and {@linkplain Consumer
 * consumers} for {@link View}.
 */
public final class RxView {
    private RxView() {
        throw new AssertionError("No instances.");
    }

    /**
     * Create an observable of detach events on {@code view}. Requires API level 16.
     */
    @CheckResult @NonNull @RequiresApi(16)
    public static Observable<Object> detaches(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewDetachObservable(view);
    }

    /**
     * An action which sets the activated property of {@code view}.
     */
    @CheckResult @NonNull @Deprecated
    public static Consumer<? super Boolean> activatedConsumer(@NonNull final View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new Consumer<Boolean>() {
            @Override public void accept(Boolean activated) {
                view.setActivated(activated);
            }
        };
    }

    /**
     * Create an observable of attach and detach events on {@code view}.
     */
    @CheckResult @NonNull
    public static Observable<ViewEvent2> attachEvents(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewAttachObservable(view);
    }

    /**
     * Create an observable of focus changes on {@code view}, in eager mode.
     */
    @CheckResult @NonNull
    public static Observable<Object> focusChangesEager(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new FocusChangeObservable(view, /* eager */ true);
    }

    /**
     * An action which sets the clickable property of {@code view}.
     */
    @CheckResult @NonNull @Deprecated
    public static Consumer<? super Boolean> clickableConsumer(@NonNull final View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new Consumer<Boolean>() {
            @Override public void accept(Boolean clickable) {
                view.setClickable(clickable);
            }
        };
    }

    /**
     * Create an observable of focus changes on {@code view}.
     */
    @CheckResult @NonNull
    public static Observable<Object> focusChanges(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new FocusChangeObservable(view, /* eager */ false);
    }

    /**
     * Create an observable of clicks on {@code view}.
     */
    @CheckResult @NonNull
    public static Observable<Object> clicks(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }

    /**
     * Create an observable of drag events for {@code view}.
     */
    @CheckResult @NonNull
    public static Observable<DragEvent> drags(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new DragObservable(view, RxFunctions.ALWAYS_TRUE_PREDICATE);
    }

    /**
     * Create an observable of drag events for {@code view}, using {@code handled} to decide
     * which events are consumed.
     */
    @CheckResult @NonNull
    public static Observable<DragEvent> dragsFiltered(@NonNull View view,
            @NonNull Predicate<? super DragEvent> handled) {
        Preconditions.checkNotNull(view, "view == null");
        Preconditions.checkNotNull(handled, "handled == null");
        return new DragObservable(view, handled);
    }

    /**
     * An action which sets the enabled property of {@code view}.
     */
    @CheckResult @NonNull @Deprecated
    public static Consumer<? super Boolean> enabledConsumer(@NonNull final View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new Consumer<Boolean>() {
            @Override public void accept(Boolean enabled) {
                view.setEnabled(enabled);
            }
        };
    }

    /**
     * Create an observable of the focus state of {@code view}, starting with its current value.
     */
    @CheckResult @NonNull
    public static Observable2<Boolean> focus(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewFocusObservable(view);
    }

    /**
     * Create an observable which emits on {@code view} global layout events. The emitted
     * value is unspecified and should only be used as notification.
     */
    @CheckResult @NonNull
    public static Observable<Object> globalLayouts(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewGlobalLayoutObservable(view);
    }

    /**
     * Create an observable of hover events for {@code view}, using {@code handled} to decide
     * which events are consumed.
     */
    @CheckResult @NonNull
    public static Observable<MotionEvent> hoversFiltered(
            @NonNull View view, @NonNull Predicate<? super MotionEvent> handled) {
        Preconditions.checkNotNull(view, "view == null");
        Preconditions.checkNotNull(handled, "handled == null");
        return new ViewTouchObservable(view, handled);
    }

    /**
     * Create an observable of hover events for {@code view}.
     */
    @CheckResult @NonNull
    public static Observable<MotionEvent> hovers(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewTouchObservable(view, RxFunctions.ALWAYS_TRUE_PREDICATE);
    }

    /**
     * Create an observable of key events for {@code view} for all keys.
     */
    @CheckResult @NonNull
    public static Observable<KeyEvent> keys(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new KeyObservable(view, RxFunctions.ALWAYS_TRUE_PREDICATE);
    }

    /**
     * Create an observable of key events for {@code view}, using {@code handled} to decide
     * which events are consumed.
     */
    @CheckResult @NonNull
    public static Observable<KeyEvent> keysFiltered(@NonNull View view,
            @NonNull Predicate<? super KeyEvent> handled) {
        Preconditions.checkNotNull(view, "view == null");
        Preconditions.checkNotNull(handled, "handled == null");
        return new KeyObservable(view, handled);
    }

    /**
     * Create an observable which emits on {@code view} layout change events. The emitted
     * value is unspecified and should only be used as notification.
     */
    @CheckResult @NonNull
    public static Observable<Object> layoutChanges(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ViewHierarchyObservable(view);
    }

    /**
     * Create an observable of {@link ViewLayoutChangeEvent} for the specified {@code view}.
     */
    @CheckResult @NonNull
    public static Observable<ViewLayoutChangeEvent> layoutChangeEvents(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new LayoutChangeObservable(view);
    }

    /**
     * Create an observable of long click events for {@code view}.
     */
    @CheckResult @NonNull
    public static Observable<Object> longClicks(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new LongClickObservable(view, RxFunctions.ALWAYS_TRUE_CALLABLE);
    }

    /**
     * An action which sets the selected property of {@code view}.
     */
    @CheckResult @NonNull @Deprecated
    public static Consumer<? super Boolean> selectedConsumer(@NonNull final View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new Consumer<Boolean>() {
            @Override public void accept(Boolean selected) {
                view.setSelected(selected);
            }
        };
    }

    /**
     * Create an observable which emits on {@code view} tree pre-draw events. The emitted
     * value is unspecified and should only be used as notification.
     */
    @CheckResult @NonNull
    public static Observable<Object> preDraws(@NonNull View view,
            @NonNull Callable<Boolean> proceedDrawingPass) {
        Preconditions.checkNotNull(view, "view == null");
        Preconditions.checkNotNull(proceedDrawingPass, "proceedDrawingPass == null");
        return new PreDrawObservable(view, proceedDrawingPass);
    }

    /**
     * Create an observable of long click events for {@code view}, using {@code handled} to
     * decide whether a long click is consumed.
     */
    @CheckResult @NonNull
    public static Observable<Object> longClicksCallable(@NonNull View view,
            @NonNull Callable<Boolean> handled) {
        Preconditions.checkNotNull(view, "view == null");
        Preconditions.checkNotNull(handled, "handled == null");
        return new LongClickObservable(view, handled);
    }

    /**
     * An action which sets the pressed property of {@code view}.
     */
    @CheckResult @NonNull @Deprecated
    public static Consumer<? super Boolean> pressedConsumer(@NonNull final View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new Consumer<Boolean>() {
            @Override public void accept(Boolean value) {
                view.setPressed(value);
            }
        };
    }

    /**
     * Create an observable of scroll change events for {@code view}. Requires API level 23.
     */
    @CheckResult @NonNull @RequiresApi(23)
    public static Observable<ViewScrollChangeEvent> scrollChangeEvents(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new ScrollChangeObservable(view);
    }

    /**
     * Create an observable of touch events for {@code view} for all touches.
     */
    @CheckResult @NonNull
    public static Observable<MotionEvent> touches(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new TouchObservable(view, RxFunctions.ALWAYS_TRUE_PREDICATE);
    }

    /**
     * Create an observable of the system UI visibility of {@code view}.
     */
    @CheckResult @NonNull
    public static Observable<Integer> systemUiVisibility(@NonNull View view) {
        Preconditions.checkNotNull(view, "view == null");
        return new SystemUiVisibilityObservable(view);
    }

    /**
     * Create an observable of touch events for {@code view}, using {@code handled} to decide
     * which events are consumed.
     */
    @CheckResult @NonNull
    public static Observable<MotionEvent> touchesFiltered(@NonNull View view,
            @NonNull Predicate<? super MotionEvent> handled) {
        Preconditions.checkNotNull(view, "view == null");
        Preconditions.checkNotNull(handled, "handled == null");
        return new TouchObservable(view, handled);
    }

    /**
     * Create an action which sets the visibility property of {@code view}.
     * Passing {@code false} will set {@code invisibility} value.
     */
    @CheckResult @NonNull
    public static Consumer<? super Boolean> visibilityConsumer(
            @NonNull final View view, final int invisibility) {
        Preconditions.checkNotNull(view, "view == null");
        if (invisibility == View.VISIBLE) {
            throw new IllegalArgumentException(
                    "Setting visibility to VISIBLE when false would have no effect.");
        } else if (invisibility != View.INVISIBLE && invisibility != View.GONE) {
            throw new IllegalArgumentException(
                    "Must set visibility to INVISIBLE or GONE when false.");
        }
        return new Consumer<Boolean>() {
            @Override public void accept(Boolean visible) {
                view.setVisibility(visible ? View.VISIBLE : invisibility);
            }
        };
    }

    /**
     * Create an action which sets the visibility property of {@code view}.
     * Passing {@code false} will set it to {@code GONE}.
     */
    @CheckResult @NonNull
    public static Consumer<? super Boolean> goneConsumer(@NonNull final View view) {
        Preconditions.checkNotNull(view, "view == null");
        return visibilityConsumer(view, View.GONE);
    }
}
