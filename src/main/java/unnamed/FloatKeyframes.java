/*
 * Computes a float at any animation fraction from an ordered list of float keyframes,
 * interpolating linearly or through an optional evaluator. `interpolate` picks one of four paths.
 * With exactly two keyframes it uses cached endpoint values. At or below 0 it extends the first
 * segment, and at or above 1 it extends the last segment. Otherwise it scans for the segment that
 * contains the fraction. `valueAt` boxes that result for the generic keyframe-set API, and `clone`
 * deep-copies each keyframe into a fresh set.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public class FloatKeyframes extends KeyframeSet {

    /**
     * Cached endpoint values and their difference for the two-keyframe path. They are filled once,
     * on the first `interpolate` call, and reused afterwards.
     */
    private float firstOutputValue;
    private float lastOutputValue;
    private float deltaValue;
    /**
     * Stays true until the two-keyframe path has filled the cache above. A clone starts with it
     * true again, so it computes its own cache.
     */
    private boolean firstTime = true;

    public FloatKeyframes(Keyframe.FloatKeyframe... keyframes) {
        super(keyframes);
    }

    public float interpolate(float fraction) {
        int numKeyframes = keyframeCount;
        // The two-keyframe path treats the keyframes as spanning 0 to 1, so their own fractions
        // and interpolators are not read. It applies only the set-wide `interpolator`.
        if (numKeyframes == 2) {
            if (firstTime) {
                firstTime = false;
                firstOutputValue = ((Keyframe.FloatKeyframe)keyframes.get(0)).getFloatValue();
                lastOutputValue = ((Keyframe.FloatKeyframe)keyframes.get(1)).getFloatValue();
                deltaValue = lastOutputValue - firstOutputValue;
            }
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            if (evaluator == null) {
                // This is plain linear blending. For example, with endpoints 10 and 30 and
                // fraction 0.25, it gives 10 + 0.25 × 20 = 15.
                return firstOutputValue + (fraction * deltaValue);
            } else {
                return ((Number)evaluator.evaluate(fraction, firstOutputValue, lastOutputValue)).floatValue();
            }
        }
        else if (fraction <= 0f) {
            final Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe) keyframes.get(0);
            final Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe) keyframes.get(1);
            final float prevValue = prevKeyframe.getFloatValue();
            final float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            // Each segment is shaped by the interpolator of its later keyframe, not by the
            // set-wide one.
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + (intervalFraction * (nextValue - prevValue));
            } else {
                return ((Number)evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
        } else if (fraction >= 1f) {
            final Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe) keyframes.get(numKeyframes - 2);
            final Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe) keyframes.get(numKeyframes - 1);
            final float prevValue = prevKeyframe.getFloatValue();
            final float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + (intervalFraction * (nextValue - prevValue));
            } else {
                return ((Number)evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
            }
        }
        Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe) keyframes.get(0);
        // Finds the first keyframe whose fraction exceeds the input, pairing it with the one
        // before. For example, take keyframes at 0, 0.5 and 1 with values 10, 20 and 40. Fraction
        // 0.75 skips i=1 and stops at i=2, so intervalFraction is 0.5 and the result is 30.
        for (int i = 1; i < keyframeCount; ++i) {
            Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe) keyframes.get(i);
            if (fraction < nextKeyframe.getFraction()) {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                if (interpolator != null) {
                    fraction = interpolator.getInterpolation(fraction);
                }
                final float intervalFraction = (fraction - prevKeyframe.getFraction()) /
                        (nextKeyframe.getFraction() - prevKeyframe.getFraction());
                final float prevValue = prevKeyframe.getFloatValue();
                final float nextValue = nextKeyframe.getFloatValue();
                if (evaluator == null) {
                    return prevValue + (intervalFraction * (nextValue - prevValue));
                } else {
                    return ((Number)evaluator.evaluate(intervalFraction, prevValue, nextValue)).floatValue();
                }
            }
            prevKeyframe = nextKeyframe;
        }
        // This is reached only when no keyframe fraction exceeds the input, that is, when the last
        // keyframe sits below 1. It returns the last keyframe's value unchanged.
        return ((Number)keyframes.get(keyframeCount - 1).getValue()).floatValue();
    }

    @Override
    public Object valueAt(float fraction) {
        return interpolate(fraction);
    }

    @Override
    public FloatKeyframes clone() {
        final ArrayList<Keyframe> keyframes = this.keyframes;
        int numKeyframes = keyframes.size();
        Keyframe.FloatKeyframe[] newKeyframes = new Keyframe.FloatKeyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            // Each keyframe is cloned, so edits to the copy's keyframes leave this set untouched.
            newKeyframes[i] = (Keyframe.FloatKeyframe) keyframes.get(i).clone();
        }
        FloatKeyframes newFloatKeyframes = new FloatKeyframes(newKeyframes);
        return newFloatKeyframes;
    }

}
