package animation;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

/**
 * The interpolator of views coming into sight: linear out, slow in.
 */
public class ShowInterpolator extends LinearOutSlowInInterpolator {
}
