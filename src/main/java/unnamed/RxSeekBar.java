/*
 * Factory methods wrap a SeekBar in Observable2 streams. One emits SeekBarProvider events, and
 * three emit Integer progress values that differ only in the Boolean passed to
 * SeekBarValueObservable: null, false or true. Each method first checks the SeekBar for null and
 * then builds a new observable on every call.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public final class RxSeekBar {

    @CheckResult
    @NonNull
    public static Observable2<SeekBarProvider> progressChanges(@NonNull SeekBar seekBar) {
        // Fails at once with the message "view == null" instead of creating an observable around a
        // missing view.
        Preconditions.checkNotNull(seekBar, "view == null");
        return new SeekBarProgressObservable(seekBar);
    }

    @CheckResult
    @NonNull
    public static Observable2<Integer> progressValues(@NonNull SeekBar seekBar) {
        Preconditions.checkNotNull(seekBar, "view == null");
        // A null flag is the only difference from userProgress and systemProgress, which pass
        // false and true.
        return new SeekBarValueObservable(seekBar, null);
    }

    @CheckResult
    @NonNull
    public static Observable2<Integer> userProgress(@NonNull SeekBar seekBar) {
        Preconditions.checkNotNull(seekBar, "view == null");
        return new SeekBarValueObservable(seekBar, false);
    }

    @CheckResult
    @NonNull
    public static Observable2<Integer> systemProgress(@NonNull SeekBar seekBar) {
        Preconditions.checkNotNull(seekBar, "view == null");
        return new SeekBarValueObservable(seekBar, true);
    }

    /**
     * The constructor throws, so the class can't be instantiated even through reflection.
     */
    private RxSeekBar() {
        throw new AssertionError("No instances.");
    }
}
