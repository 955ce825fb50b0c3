/*
 * Holds shared, reusable interpolator instances and a clamped linear blend between two values as
 * an input moves across a range.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import common.CommonUtils;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public abstract class Animations {

	public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
	public static final FastOutSlowInInterpolator easeInOutInterpolator = new FastOutSlowInInterpolator();
	public static final FastOutLinearInInterpolator easeInInterpolator = new FastOutLinearInInterpolator();
	public static final LinearOutSlowInInterpolator easeOutInterpolator = new LinearOutSlowInInterpolator();

	static {
		new DecelerateInterpolator();
	}

	/**
	 * The two guards make sure the division below is reached only when lowerBound < value <
	 * upperBound, so the divisor is positive and the fraction lies strictly between 0 and 1; for
	 * example, bounds 0 and 200 with value 50 give 0.25.
	 */
	public static float clampedLerp(float from, float to, float lowerBound, float upperBound, float value) {
		if (value <= lowerBound) {
			return from;
		}

		if (value >= upperBound) {
			return to;
		}

		return CommonUtils.scaledDifferencePlus(to, from, (value - lowerBound) / (upperBound - lowerBound), from);
	}
}
