package unnamed;

import android.widget.RatingBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

/**
 * Static factories that turn a RatingBar into Observable2 streams of rating values or change
 * events, and into Consumers that set the rating or the indicator mode. Each factory checks its
 * argument for null first. The private constructor throws, so the class cannot be instantiated.
 */
public final class RxRatingBar {
    @CheckResult @NonNull
    public static Observable2<Float> ratingValues(@NonNull RatingBar view) {
        // A null view fails here, when the factory is called, not later at subscription.
        NullChecks.checkNotNull(view, "view == null");
        return new RatingBarValueObservable(view);
    }

    @CheckResult @NonNull
    public static Observable2<RatingChangeEvent> ratingChangeEvents(@NonNull RatingBar view) {
        NullChecks.checkNotNull(view, "view == null");
        return new RatingChangeObservable(view);
    }

    @CheckResult @NonNull
    public static Consumer<? super Float> ratingConsumer(@NonNull final RatingBar bar) {
        NullChecks.checkNotNull(bar, "view == null");
        return new Consumer<Float>() {
            // The Float is unboxed, so accepting null throws NullPointerException.
            @Override public void accept(Float rating) {
                bar.setRating(rating);
            }
        };
    }

    @CheckResult @NonNull
    public static Consumer<? super Boolean> indicatorConsumer(@NonNull final RatingBar bar) {
        NullChecks.checkNotNull(bar, "view == null");
        return new Consumer<Boolean>() {
            @Override public void accept(Boolean isIndicator) {
                // The Boolean is unboxed, so accepting null throws NullPointerException.
                bar.setIsIndicator(isIndicator);
            }
        };
    }

    private RxRatingBar() {
        throw new AssertionError("No instances.");
    }
}
