package interpolators;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

/**
 * The standard ease-in curve.
 */
public final class EaseInInterpolator extends FastOutLinearInInterpolator {
}
