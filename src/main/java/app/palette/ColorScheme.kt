/*
 * Derives a two-colour scheme from a cover bitmap by scaling it down to 24x24 and scanning every
 * pixel once. The scan sums the channels for an average and tracks the pixel with the highest
 * saturation times value.
 */
package app.palette

import android.graphics.Bitmap
import android.graphics.Color

/** The colours shown around a cover: an accent and a background. */
data class ColorScheme(val accentColor: Int, val backgroundColor: Int) {
    companion object {
        /**
         * The background is the bitmap's average colour; the accent is its most saturated pixel
         * on a 24x24 sample, or the background when the image has no colour.
         */
        @JvmStatic
        fun from(bitmap: Bitmap): ColorScheme {
            // Filtered scaling blends neighbouring pixels, and the loops always see 576 samples
            // whatever the source size.
            val sample = Bitmap.createScaledBitmap(bitmap, 24, 24, true)
            var r = 0L
            var g = 0L
            var b = 0L
            var accent = 0
            var bestSaturation = 0f
            val hsv = FloatArray(3)
            for (y in 0 until sample.height) {
                for (x in 0 until sample.width) {
                    val pixel = sample.getPixel(x, y)
                    r += Color.red(pixel)
                    g += Color.green(pixel)
                    b += Color.blue(pixel)
                    Color.colorToHSV(pixel, hsv)
                    // Strict greater-than keeps the first pixel on ties. Grey, black and white
                    // pixels score 0 and can never win.
                    if (hsv[1] * hsv[2] > bestSaturation) {
                        bestSaturation = hsv[1] * hsv[2]
                        accent = pixel
                    }
                }
            }
            val count = sample.width * sample.height
            // Each sum is divided by 576 with truncation; for example, a red sum of 73,728 gives
            // 128. Color.rgb makes the result opaque.
            val background = Color.rgb((r / count).toInt(), (g / count).toInt(), (b / count).toInt())
            // OR-ing with -0x1000000 forces full alpha, so a translucent winning pixel still
            // yields a solid accent.
            return ColorScheme(if (bestSaturation > 0f) accent or -0x1000000 else background, background)
        }
    }
}
