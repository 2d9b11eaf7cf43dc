package animation;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

/**
 * The interpolator of views going out of sight: fast out, linear in.
 */
public class AlternateInterpolator extends FastOutLinearInInterpolator {
}
