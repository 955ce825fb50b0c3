package interpolators;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * The standard ease-out curve.
 */
public final class EaseOutInterpolator extends LinearOutSlowInInterpolator {
}
