/*
 * Turns a Drawable into a Bitmap: a BitmapDrawable returns its own bitmap, a VectorDrawable is
 * rendered at intrinsic size onto a new ARGB_8888 bitmap, and any other type throws.
 */
package app.effects

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable

@SuppressLint("NewApi")
fun Drawable.toBitmap(): Bitmap {
    if (this is BitmapDrawable) {
        return bitmap
    } else if (this is VectorDrawable) {
        val bitmap = Bitmap.createBitmap(
            intrinsicWidth,
            intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds must cover the canvas, or the vector draws at its current bounds rather than
        // filling the bitmap.
        setBounds(0, 0, canvas.width, canvas.height)
        draw(canvas)

        return bitmap
    } else {
        throw IllegalArgumentException("Unsupported drawable type")
    }
}
