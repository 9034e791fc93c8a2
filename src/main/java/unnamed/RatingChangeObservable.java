package unnamed;

import com.jakewharton.rxbinding2.internal.Preconditions;
import com.jakewharton.rxbinding2.InitialValueObservable;
import android.widget.RatingBar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class RatingChangeObservable extends InitialValueObservable<RatingChangeEvent> {
  private final RatingBar ratingBar;

  public RatingChangeObservable(RatingBar ratingBar) {
    this.ratingBar = ratingBar;
  }

  @Override public void subscribeListener(Observer<? super RatingChangeEvent> observer) {
    if (!Preconditions.checkMainThread(observer)) {
      return;
    }

    RatingChangeDisposable disposable = new RatingChangeDisposable(ratingBar, observer);
    ratingBar.setOnRatingBarChangeListener(disposable);
    observer.onSubscribe(disposable);
  }

  @Override public RatingChangeEvent getInitialValue() {
    RatingBar view = ratingBar;
    return RatingChangeEvent.create(view, view.getRating(), false);
  }

  public final static class RatingChangeDisposable extends MainThreadDisposable
      implements RatingBar.OnRatingBarChangeListener {
    private final RatingBar ratingBar;
    private final Observer<? super RatingChangeEvent> observer;

    public RatingChangeDisposable(RatingBar ratingBar, Observer<? super RatingChangeEvent> observer) {
      this.ratingBar = ratingBar;
      this.observer = observer;
    }

    @Override public void onDispose() {
      ratingBar.setOnRatingBarChangeListener(null);
    }

    @Override
    @SensorsDataInstrumented
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
      if (!isDisposed()) {
              observer.onNext(RatingChangeEvent.create(ratingBar, rating, fromUser));
      }
              SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
    }
  }
}
