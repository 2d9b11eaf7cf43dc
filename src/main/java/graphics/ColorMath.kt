package graphics

import androidx.core.graphics.ColorUtils

/** Colour arithmetic, handed on to androidx's ColorUtils. */
object ColorMath {
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)

    @JvmStatic
    fun luminance(color: Int): Double = ColorUtils.calculateLuminance(color)

    @JvmStatic
    fun composite(foreground: Int, background: Int): Int = ColorUtils.compositeColors(foreground, background)
}
