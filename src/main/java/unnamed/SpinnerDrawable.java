/*
 * Draws a loading spinner of twelve capsule-shaped spokes around the centre of its bounds, each
 * drawn more opaque than the one before it. A repeating ValueAnimator supplies an angle, each
 * update snaps that angle to a multiple of 30 and invalidates, and draw rotates the whole wheel by
 * it. The spoke path is rebuilt only when the bounds change size.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BaseLoadingDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {
    public int lastWidth = 0;
    public int lastHeight = 0;
    public ValueAnimator animator;
    public int rotationAngle = 0;
    public Path circlePath = new Path();

    public SpinnerDrawable() {
        // Counts linearly from 30 to 3600 over ten seconds, then restarts from 30 and repeats
        // indefinitely.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        final int w = bounds.width();
        final int h = bounds.height();
        // Spoke thickness is one twentieth of the width, with a minimum of 1; for example, a width
        // of 200 gives a radius of 10.
        final int radius = Math.max(1, w / 20);

        if (w != lastWidth || h != lastHeight) {
            circlePath.reset();
            // One spoke lies on the horizontal centre line at the right edge: a rectangle from w -
            // 5r to w - r with a circle at each end, so for w = 200 it spans x from 140 to 200.
            circlePath.addCircle(w - radius, h / 2, radius, Path.Direction.CW);
            circlePath.addRect(w - 5 * radius, h / 2 - radius, w - radius, h / 2 + radius, Path.Direction.CW);
            circlePath.addCircle(w - 5 * radius, h / 2, radius, Path.Direction.CW);
            lastWidth = w;
            lastHeight = h;
        }

        canvas.save();
        canvas.rotate(rotationAngle, w / 2, h / 2);

        for (int i = 0; i < 12; i++) {
            // Alpha starts at 85 for the first spoke and rises by 17 for each later one, while
            // every pre-rotation of 30 degrees places the twelve spokes evenly around the full
            // circle.
            paint.setAlpha((i + 5) * 17);
            canvas.rotate(30f, w / 2, h / 2);
            canvas.drawPath(circlePath, paint);
        }
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division floors the value to a multiple of 30, so 95 becomes 90, and the wheel
        // jumps one spoke position at a time instead of turning smoothly.
        rotationAngle = ((Integer) animation.getAnimatedValue()) / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The update listener is attached here and removed in stop, so frames are redrawn only
        // while the animator runs.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
