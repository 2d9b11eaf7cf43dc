package drawable

import android.graphics.drawable.GradientDrawable

/** A gradient background through the given colours in the given direction. */
class GradientBackgroundDrawable(orientation: Orientation, colors: IntArray) : GradientDrawable(orientation, colors)
