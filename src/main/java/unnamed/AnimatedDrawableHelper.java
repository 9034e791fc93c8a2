/*
 * Wraps a Drawable together with rotation, scale, alpha and translation values that draw() applies
 * to a Canvas. The create*Animator methods build linear ValueAnimators whose update listeners
 * write those values. Callers put the animators into the one shared AnimatorSet through
 * addAnimation, playTogether or playSequentially, then start it. Nothing here triggers a redraw,
 * so the caller has to call draw() each frame to show the animated values. After recycle(), draw()
 * does nothing and getWidth/getHeight return 0.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class AnimatedDrawableHelper {

    /**
     * Replaced by resetAnimators and set to null by recycle; start, addListenerAndStart and
     * removeListener check for null before using it.
     */
    private AnimatorSet animatorSet;
    public Drawable drawable;

    private float rotation;
    /**
     * Scale 1 and alpha 255 make draw() show the drawable unchanged before any animation runs.
     */
    private float scale = 1.f;
    private int alpha = 255;
    /**
     * Public and written directly by the translation animator and by setTranslation.
     */
    public float translationX, translationY;
    /**
     * Only stored and returned; nothing in this class reads it to control animation.
     */
    private boolean running = false;

    public AnimatedDrawableHelper(Context context, int resId) {
        drawable = loadDrawable(context, resId);
        animatorSet = new AnimatorSet();
    }

    /**
     * These static setters return the value they stored, e.g. setRotationValue(h, 90f) stores and
     * returns 90f; the update listeners call them.
     */
    public static float setRotationValue(AnimatedDrawableHelper object, float value) {
        object.rotation = value;
        return value;
    }

    public static float setScaleValue(AnimatedDrawableHelper object, float value) {
        object.scale = value;
        return value;
    }

    public static int setAlphaValue(AnimatedDrawableHelper object, int value) {
        object.alpha = value;
        return value;
    }

    /**
     * Bounds are set to the intrinsic size so the drawable draws at its natural size from the
     * origin; draw() then moves it by translation.
     */
    public static Drawable loadDrawable(final Context context, final int id) {
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        return drawable;
    }

    public float getHeight() {
        return drawable == null ? 0 : drawable.getIntrinsicHeight();
    }

    /**
     * The set is cancelled with its listeners still attached, so they are notified of the cancel;
     * the drawable is then dropped, so later draws are skipped.
     */
    public void recycle() {
        animatorSet.cancel();
        animatorSet = null;
        drawable = null;
    }

    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        // Order matters here. The canvas is translated first, so rotation and scale pivot on the
        // drawable's centre at its translated position. save/restore keeps these transforms from
        // affecting later drawing on the same canvas.
        canvas.save();
        canvas.translate(translationX, translationY);
        // The pivot uses integer division, so a 25x25 drawable pivots at (12, 12).
        canvas.rotate(rotation, drawable.getIntrinsicWidth() / 2,
                drawable.getIntrinsicHeight() / 2);
        canvas.scale(scale, scale, drawable.getIntrinsicWidth() / 2,
                drawable.getIntrinsicHeight() / 2);
        // Alpha is set on the Drawable object itself, so it stays on the drawable after this draw.
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Listeners are removed before cancelling, so their cancel and end callbacks do not fire. The
     * new set starts empty, and previously added animators are not carried over.
     */
    public void resetAnimators() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
    }

    public ValueAnimator createAlphaAnimator(final float startValue,
                                             final float endValue, int duration) {
        // Each animator runs a 0 to 1 fraction and maps it into the start..end range. For alpha
        // from 0 to 255 at fraction 0.5, 127.5 is truncated to 127.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(
                            ValueAnimator valueAnimator) {
                        float value = (Float) valueAnimator
                                .getAnimatedValue();
                        setAlphaValue(AnimatedDrawableHelper.this, (int) (startValue + (endValue - startValue)
                                * value));
                    }
                });

        valueAnimator.setDuration(duration);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setInterpolator(new LinearInterpolator());

        return valueAnimator;
    }

    public Drawable getDrawable2() {
        return drawable;
    }

    public float getWidth() {
        return drawable == null ? 0 : drawable.getIntrinsicWidth();
    }

    public ValueAnimator createRotationAnimator(final int startRotation,
                                                final int endRotation, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(
                            ValueAnimator valueAnimator) {
                        float value = (Float) valueAnimator
                                .getAnimatedValue();
                        // With rotation from 0 to 90 at fraction 0.25, the stored angle is 22.5
                        // degrees. No repeat count is set, so ValueAnimator's default of a single
                        // play applies.
                        setRotationValue(AnimatedDrawableHelper.this, startRotation
                                + (endRotation - startRotation) * value);
                    }
                });

        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());

        return valueAnimator;
    }

    public ValueAnimator createScaleAnimator(final float startValue,
                                             final float endValue, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(
                            ValueAnimator valueAnimator) {
                        float value = (Float) valueAnimator
                                .getAnimatedValue();
                        // With scale from 1 to 2 at fraction 0.5, the drawable is drawn at 1.5
                        // times its size around its centre.
                        setScaleValue(AnimatedDrawableHelper.this, (startValue + (endValue - startValue)
                                * value));
                    }
                });

        valueAnimator.setDuration(duration);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setInterpolator(new LinearInterpolator());

        return valueAnimator;
    }

    public ValueAnimator createSpinAnimator(int duration) {
        // The angle falls from 360 to 0, so the drawable spins counter-clockwise on the canvas; a
        // repeat count of -1 (ValueAnimator.INFINITE) keeps it spinning until it is cancelled.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(360, 0);
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(
                            ValueAnimator valueAnimator) {
                        float value = (Float) valueAnimator
                                .getAnimatedValue();
                        setRotationValue(AnimatedDrawableHelper.this, (value));
                    }
                });

        valueAnimator.setDuration(duration);
        valueAnimator.setRepeatCount(-1);
        valueAnimator.setInterpolator(new LinearInterpolator());

        return valueAnimator;
    }

    public float getTranslationX() {
        return translationX;
    }

    public float getTranslationY() {
        return translationY;
    }

    public boolean isRunning() {
        return running;
    }

    public ValueAnimator createTranslationAnimator(final float startX,
                                                   final float endX, final float startY, final float endY, int duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(
                            ValueAnimator valueAnimator) {
                        float value = (Float) valueAnimator
                                .getAnimatedValue();
                        // For x from 0 to 100 at fraction 0.3, translationX becomes 30; both axes
                        // move with the same fraction, so the path is a straight line.
                        translationX = startX + (endX - startX) * value;
                        translationY = startY + (endY - startY) * value;
                    }
                });

        valueAnimator.setDuration(duration);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setInterpolator(new LinearInterpolator());

        return valueAnimator;
    }

    /**
     * The Builder returned by play() is ignored, so the animator is added with no ordering against
     * the other animators.
     */
    public void addAnimation(Animator animator) {
        animatorSet.play(animator);
    }

    public void setRunning(boolean value) {
        running = value;
    }

    public void playTogether(Animator... items) {
        animatorSet.playTogether(items);
    }

    public void playSequentially(Animator... items) {
        animatorSet.playSequentially(items);
    }

    public void removeListener(AnimatorListenerAdapter listener) {
        if (animatorSet != null) {
            animatorSet.removeListener(listener);
        }
    }

    public void setAlpha(int a) {
        alpha = a;
    }

    public void setRotation(float value) {
        rotation = value;
    }

    public void setTranslation(float x, float y) {
        translationX = x;
        translationY = y;
    }

    public void setScale(float value) {
        scale = value;
    }

    /**
     * The listener is attached before start so it sees the start callback; after recycle() both
     * steps are skipped.
     */
    public void addListenerAndStart(AnimatorListenerAdapter listener) {
        if (animatorSet != null) {
            animatorSet.addListener(listener);
            animatorSet.start();
        }
    }

    public void start() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * setBounds changes the passed-in Drawable itself, so any other holder of that object sees the
     * new bounds.
     */
    public AnimatedDrawableHelper(final Context context, final Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());

        animatorSet = new AnimatorSet();
    }

}
