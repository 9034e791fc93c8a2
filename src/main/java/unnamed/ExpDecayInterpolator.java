package unnamed;

import android.view.animation.Interpolator;

public class ExpDecayInterpolator implements Interpolator {

	private static final float SCALE = 8f;
	// scales the curve so that an input of 1 maps to 1
	private static final float normalizer = 1f / exponentialCurve(1);
	private static final float offset = 1f - (normalizer * exponentialCurve(1));

	/**
	 * Exponential approach below 1 on the scaled input, exponential decay towards the limit above it.
	 */
	private static float exponentialCurve(float value) {
		float val = value * SCALE;
		if (val < 1.0F) {
			return val - (1f - (float) Math.exp(-val));
		} else {
			return 0.63212055F * (1f - (float) Math.exp(1f - val)) + 0.36787945F;
		}
	}

	@Override
	public float getInterpolation(float input) {
		float interpolation = normalizer * exponentialCurve(input);
		if (interpolation > 0) {
			return interpolation + offset;
		} else {
			return interpolation;
		}
	}

}
