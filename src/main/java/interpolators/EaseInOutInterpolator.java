package interpolators;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * The standard ease-in-out curve.
 */
public final class EaseInOutInterpolator extends FastOutSlowInInterpolator {
}
