/*
 * Implements a view property animator that batches per-property changes and drives them with plain
 * value animators. Each property call reads the current value through the AnimatorProxy and
 * records a start value and a delta. It then posts startRunnable to the view, so calls made in one
 * pass are started together on the next message. startAnimation moves the pending deltas into an
 * AnimatorState keyed by a new animator, and AnimatorListenerProxy writes start plus delta times
 * fraction on every frame. Queuing a property that a running animator still drives first strips it
 * from that animator, cancelling the first animator left with no properties.
 */
package unnamed;

import com.nineoldandroids.view.animation.AnimatorProxy;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ViewPropertyAnimatorBuilder extends ViewPropertyAnimator {
    /**
     * Property flags are distinct powers of two, so they can be ORed into an AnimatorState mask
     * and cleared one at a time.
     */
    private static final int PROPERTY_ALPHA = 1;

    // Every property flag except PROPERTY_Y
    private static final int PROPERTY_MASK = 511;

    /**
     * Empty mask, meaning an AnimatorState no longer drives any property.
     */
    private static final int PROPERTY_NONE = 0;

    private static final int PROPERTY_ROTATION = 32;

    private static final int PROPERTY_ROTATION_X = 64;

    private static final int PROPERTY_ROTATION_Y = 128;

    private static final int PROPERTY_SCALE_X = 8;

    private static final int PROPERTY_SCALE_Y = 16;

    private static final int PROPERTY_TRANSLATION_X = 2;

    private static final int PROPERTY_TRANSLATION_Y = 4;

    private static final int PROPERTY_X = 256;

    private static final int PROPERTY_Y = 512;

    /**
     * One proxy instance serves as both the update listener and the lifecycle listener for every
     * animator this builder starts.
     */
    private ViewPropertyAnimatorBuilder.AnimatorListenerProxy listenerProxy = new ViewPropertyAnimatorBuilder.AnimatorListenerProxy();

    private long duration;

    /**
     * The has flags record whether a setting was made; unset ones leave the ValueAnimator defaults
     * in place at start, and set ones persist for every later batch.
     */
    private boolean hasDuration = false;

    private boolean hasInterpolator = false;

    private boolean hasStartDelay = false;

    private Interpolator interpolator;

    /**
     * Set by setListener and cleared in onAnimationEnd once runningAnimators is empty, so it stays
     * attached only until every running animator has ended.
     */
    private Animator.AnimatorListener listener = null;

    private long startDelay = 0;

    /**
     * Maps each started animator that has not yet ended to the properties it still drives; entries
     * are removed in onAnimationEnd.
     */
    private HashMap<Animator, ViewPropertyAnimatorBuilder.AnimatorState> runningAnimators = new HashMap<>();

    /**
     * Held weakly so the builder does not keep the view alive; once the view is collected, posting
     * and invalidation are skipped and queued deltas wait for start().
     */
    private final WeakReference<View> viewRef;

    private final AnimatorProxy animatorHelper;

    public ViewPropertyAnimatorBuilder(View view) {
        viewRef = new WeakReference<View>(view);
        animatorHelper = AnimatorProxy.wrap(view);
    }

    /**
     * Absolute target: the delta is the distance from the current value, e.g. alpha at 0.2
     * animated to 1 gives start 0.2 and delta 0.8.
     */
    private void animatePropertyTo(int property, float value) {
        float startValue = getPropertyValue(property);
        float delta = value - startValue;
        addPendingItem(property, startValue, delta);
    }

    /**
     * Relative change: the delta is the argument itself, e.g. x at 100 with xBy(50) gives start
     * 100 and delta 50, ending at 150.
     */
    private void animatePropertyBy(int property, float value) {
        float f = getPropertyValue(property);
        float f2 = value - 0.0f;
        addPendingItem(property, f, f2);
    }

    /**
     * Reads the current value of one flag through the proxy; anything that is not a single known
     * flag yields 0.
     */
    private float getPropertyValue(int property) {
        if (property != PROPERTY_ALPHA) {
            if (property == PROPERTY_TRANSLATION_X) {
                return animatorHelper.getTranslationX();
            }
            if (property == PROPERTY_TRANSLATION_Y) {
                return animatorHelper.getTranslationY();
            }
            if (property == PROPERTY_SCALE_X) {
                return animatorHelper.getScaleX();
            }
            if (property == PROPERTY_SCALE_Y) {
                return animatorHelper.getScaleY();
            }
            if (property == PROPERTY_ROTATION) {
                return animatorHelper.getRotation();
            }
            if (property == PROPERTY_ROTATION_X) {
                return animatorHelper.getRotationX();
            }
            if (property == PROPERTY_ROTATION_Y) {
                return animatorHelper.getRotationY();
            }
            if (property == PROPERTY_X) {
                return animatorHelper.getX();
            }
            if (property == PROPERTY_Y) {
                return animatorHelper.getY();
            }
            return 0;
        } else {
            return animatorHelper.getAlpha();
        }
    }

    private void addPendingItem(int property, float startValue, float delta) {
        // A property may be driven by only one animator, so it is removed from each running
        // animator scanned, until one is left with an empty mask, which stops the scan.
        if (runningAnimators.size() > 0) {
            Animator animatorToCanel = null;
            for (Animator animator : runningAnimators.keySet()) {
                ViewPropertyAnimatorBuilder.AnimatorState state = runningAnimators.get(animator);
                boolean result = state.removeProperty(property);
                if ((result) && (state.propertyMask == PROPERTY_NONE)) {
                    animatorToCanel = animator;
                    break;
                }
            }

            // Cancelling after the loop leaves the map unchanged while its key set is iterated,
            // since onAnimationEnd, which removes entries, can follow a cancel.
            if (animatorToCanel != null) {
                animatorToCanel.cancel();
            }
        }
        PropertyDelta item = new PropertyDelta(property, startValue, delta);
        pendingItems.add(item);

        // Removing before posting keeps a single pending start, so all calls made before the
        // posted runnable runs, such as alpha(0) then x(10), share one animator.
        View target = viewRef.get();
        if (target != null) {
            target.removeCallbacks(startRunnable);
            target.post(startRunnable);
        }
    }

    /**
     * Writes one flag through the proxy; an unknown flag is ignored.
     */
    private void setPropertyValue(int property, float value) {
        if (property != PROPERTY_ALPHA) {
            if (property == PROPERTY_TRANSLATION_X) {
                animatorHelper.setTranslationX(value);
            } else if (property == PROPERTY_TRANSLATION_Y) {
                animatorHelper.setTranslationY(value);
            } else if (property == PROPERTY_SCALE_X) {
                animatorHelper.setScaleX(value);
            } else if (property == PROPERTY_SCALE_Y) {
                animatorHelper.setScaleY(value);
            } else if (property == PROPERTY_ROTATION) {
                animatorHelper.setRotation(value);
            } else if (property == PROPERTY_ROTATION_X) {
                animatorHelper.setRotationX(value);
            } else if (property == PROPERTY_ROTATION_Y) {
                animatorHelper.setRotationY(value);
            } else if (property == PROPERTY_X) {
                animatorHelper.setX(value);
            } else if (property == PROPERTY_Y) {
                animatorHelper.setY(value);
            }
        } else {
            animatorHelper.setAlpha(value);
        }
    }

    private void startAnimation() {
        // The animator's own values are never read; onAnimationUpdate uses only its animated
        // fraction and computes each property from the deltas.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1});

        ArrayList<PropertyDelta> roDeltas;
        // Copying and clearing the queue lets later calls build the next batch instead of changing
        // this one; with nothing queued, the animator still runs with an empty mask.
        roDeltas = (ArrayList<PropertyDelta>)pendingItems.clone();
        pendingItems.clear();

        // The mask is the OR of the queued flags, e.g. alpha and x give 1 | 256 = 257.
        int mask = PROPERTY_NONE;
        int deltasCount = roDeltas.size();
        for (int i = 0; i < deltasCount; i++) {
            PropertyDelta item = roDeltas.get(i);
            mask |= item.property;
        }

        AnimatorState state = new ViewPropertyAnimatorBuilder.AnimatorState(mask, roDeltas);
        runningAnimators.put(animator, state);

        animator.addUpdateListener(listenerProxy);
        animator.addListener(listenerProxy);
        // Settings are read here at start time, so setDuration and the like still apply when
        // called after property calls but before the posted start runs.
        if (hasStartDelay) {
            animator.setStartDelay(startDelay);
        }
        if (hasDuration) {
            animator.setDuration(duration);
        }
        if (hasInterpolator) {
            animator.setInterpolator(interpolator);
        }
        animator.start();
    }

    @Override
    public ViewPropertyAnimator rotation(float startValue) {
        animatePropertyTo(PROPERTY_ROTATION, startValue);
        return this;
    }

    @Override
    public ViewPropertyAnimator y(float value) {
        animatePropertyTo(PROPERTY_Y, value);
        return this;
    }

    @Override
    public ViewPropertyAnimator yBy(float by) {
        animatePropertyBy(PROPERTY_Y, by);
        return this;
    }

    @Override
    public void cancel() {
        if (runningAnimators.size() > 0) {
            // A copy is iterated so that entries removed by onAnimationEnd during a cancel do not
            // disturb the loop.
            HashMap<Animator, ViewPropertyAnimatorBuilder.AnimatorState> runningAnimators2 = (HashMap<Animator, ViewPropertyAnimatorBuilder.AnimatorState>) runningAnimators.clone();
            Iterator<Animator> iter = runningAnimators2.keySet().iterator();
            while (iter.hasNext()) {
                iter.next().cancel();
            }
        }
        // Dropping the queue and the posted start means no animation begins from property calls
        // made before cancel.
        pendingItems.clear();

        View target = viewRef.get();
        if (target != null) {
            target.removeCallbacks(startRunnable);
        }
    }

    @Override
    public long getStartDelay() {
        if (hasStartDelay) {
            return startDelay;
        } else {
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (hasDuration) {
            return duration;
        } else {
            // Without a set duration, reports the default duration of a freshly created
            // ValueAnimator.
            return new ValueAnimator().getDuration();
        }
    }

    @Override
    public ViewPropertyAnimator scaleY(float startValue) {
        animatePropertyTo(PROPERTY_SCALE_Y, startValue);
        return this;
    }

    @Override
    public ViewPropertyAnimator scaleYBy(float startValue) {
        animatePropertyBy(PROPERTY_SCALE_Y, startValue);
        return this;
    }

    @Override
    public ViewPropertyAnimator rotationBy(float startValue) {
        animatePropertyBy(PROPERTY_ROTATION, startValue);
        return this;
    }

    @Override
    public ViewPropertyAnimator rotationX(float value) {
        animatePropertyTo(PROPERTY_ROTATION_X, value);
        return this;
    }

    @Override
    public ViewPropertyAnimator rotationXBy(float value) {
        animatePropertyBy(PROPERTY_ROTATION_X, value);
        return this;
    }

    @Override
    public ViewPropertyAnimator translationYBy(float value) {
        animatePropertyBy(PROPERTY_TRANSLATION_Y, value);
        return this;
    }

    @Override
    public ViewPropertyAnimator translationY(float value) {
        animatePropertyTo(PROPERTY_TRANSLATION_Y, value);
        return this;
    }

    @Override
    public ViewPropertyAnimator scaleX(float value) {
        animatePropertyTo(PROPERTY_SCALE_X, value);
        return this;
    }

    @Override
    public ViewPropertyAnimator scaleXBy(float startValue) {
        animatePropertyBy(PROPERTY_SCALE_X, startValue);
        return this;
    }

    @Override
    public ViewPropertyAnimator setInterpolator(Interpolator interpolator) {
        this.hasInterpolator = true;
        this.interpolator = interpolator;
        return this;
    }

    @Override
    public ViewPropertyAnimator setDuration(long duration) {
        // A negative duration is rejected before any state changes; zero is accepted.
        if (duration < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
        }
        this.hasDuration = true;
        this.duration = duration;
        return this;
    }

    @Override
    public ViewPropertyAnimator setListener(Animator.AnimatorListener listener) {
        // Replaces any previous listener; null stops the forwarding.
        this.listener = listener;
        return this;
    }

    @Override
    public ViewPropertyAnimator translationX(float value) {
        animatePropertyTo(PROPERTY_TRANSLATION_X, value);
        return this;
    }

    @Override
    public void start() {
        // Starts the pending batch at once and withdraws the posted start, so the batch is not
        // started a second time later with an empty queue.
        View target = viewRef.get();
        if (target != null) {
            target.removeCallbacks(startRunnable);
        }
        startAnimation();
    }

    @Override
    public ViewPropertyAnimator setStartDelay(long startDelay) {
        // Same check as setDuration: a negative delay throws and zero is accepted.
        if (startDelay < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + startDelay);
        }
        this.hasStartDelay = true;
        this.startDelay = startDelay;
        return this;
    }

    @Override
    public ViewPropertyAnimator alpha(float value) {
        animatePropertyTo(PROPERTY_ALPHA, value);
        return this;
    }

    @Override
    public ViewPropertyAnimator alphaBy(float value) {
        animatePropertyBy(PROPERTY_ALPHA, value);
        return this;
    }

    @Override
    public ViewPropertyAnimator rotationY(float startValue) {
        animatePropertyTo(PROPERTY_ROTATION_Y, startValue);
        return this;
    }

    @Override
    public ViewPropertyAnimator translationXBy(float startValue) {
        animatePropertyBy(PROPERTY_TRANSLATION_X, startValue);
        return this;
    }

    @Override
    public ViewPropertyAnimator rotationYBy(float startValue) {
        animatePropertyBy(PROPERTY_ROTATION_Y, startValue);
        return this;
    }

    @Override
    public ViewPropertyAnimator xBy(float value) {
        animatePropertyBy(PROPERTY_X, value);
        return this;
    }

    @Override
    public ViewPropertyAnimator x(float startValue) {
        animatePropertyTo(PROPERTY_X, startValue);
        return this;
    }

    /**
     * Posted by addPendingItem onto the view's message queue to start everything queued so far.
     */
    private Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            startAnimation();
        }
    };

    /**
     * Deltas queued since the last start; startAnimation empties it.
     */
    public ArrayList<ViewPropertyAnimatorBuilder.PropertyDelta> pendingItems = new ArrayList<ViewPropertyAnimatorBuilder.PropertyDelta>();

    /**
     * Forwards lifecycle events to the current listener and applies the running deltas on each
     * frame.
     */
    public class AnimatorListenerProxy implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        private AnimatorListenerProxy() {}

        @Override
        public void onAnimationStart(Animator animation) {
            if (listener != null) {
                listener.onAnimationStart(animation);
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (listener != null) {
                listener.onAnimationRepeat(animation);
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {
            if (listener != null) {
                listener.onAnimationCancel(animator);
            }
        }

        /**
         * The listener is notified before the animator leaves runningAnimators, and it is dropped
         * when the last running animator ends.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            if (listener != null) {
                listener.onAnimationEnd(animation);
            }
            runningAnimators.remove(animation);
            if (runningAnimators.isEmpty()) {
                listener = null;
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each property is set to its start plus delta times the fraction, e.g. start 0.2,
            // delta 0.8 and fraction 0.5 give 0.6.
            float factor = animation.getAnimatedFraction();

            ViewPropertyAnimatorBuilder.AnimatorState state = runningAnimators.get(animation);
            int stateMask = state.propertyMask;
            // PROPERTY_MASK is 511, the sum of the flags 1 through 256, so this test holds for any
            // mask except one holding Y alone or nothing.
            int affectedVisualProperties = PROPERTY_MASK & stateMask;
            if (affectedVisualProperties != 0) {
                View view = viewRef.get();
                if (view != null) {
                    view.invalidate();
                }
            }

            ArrayList<ViewPropertyAnimatorBuilder.PropertyDelta> deltas = state.items;
            if (deltas != null) {
                int deltasCount = deltas.size();
                for (int i = 0; i < deltasCount; i++) {
                    ViewPropertyAnimatorBuilder.PropertyDelta item = deltas.get(i);
                    float currentValue = item.startValue + item.delta * factor;
                    setPropertyValue(item.property, currentValue);
                }
            }

            // The view is invalidated again after the new values are written, whatever the mask
            // held.
            View view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    /**
     * The properties one animator still drives, as a mask and the matching deltas, which
     * removeProperty keeps in step.
     */
    public static class AnimatorState {
        public ArrayList<ViewPropertyAnimatorBuilder.PropertyDelta> items;

        public int propertyMask;

        public AnimatorState(int mask, ArrayList<ViewPropertyAnimatorBuilder.PropertyDelta> items) {
            propertyMask = mask;
            this.items = items;
        }

        /**
         * Returns true only when the flag is in the mask and a delta for it is found; that delta
         * is removed and its bit cleared, e.g. mask 257 without x becomes 1.
         */
        public boolean removeProperty(int property) {
            if ((propertyMask & property) == PROPERTY_NONE) {
                return false;
            }

            if (items == null) {
                return false;
            }

            int deltaCount = items.size();
            for (int i = 0; i < deltaCount; i++) {
                ViewPropertyAnimatorBuilder.PropertyDelta item = items.get(i);
                if (item.property == property) {
                    items.remove(i);
                    int neg = ~property;
                    propertyMask = neg & propertyMask;
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A queued change: the flag, the value read when it was queued, and the distance to cover over
     * the animation.
     */
    public static class PropertyDelta {
        public float delta;
        public int property;
        public float startValue;

        public PropertyDelta(int property, float startValue, float delta) {
            this.property = property;
            this.startValue = startValue;
            this.delta = delta;
        }
    }
}
