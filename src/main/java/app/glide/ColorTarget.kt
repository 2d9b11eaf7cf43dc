/*
 * Glide target for CustomResource results. A non-null result puts its bitmap into the view first
 * and then passes its colours to the subclass. A null resource changes neither the view nor the
 * colours.
 */
package app.glide

import android.widget.ImageView
import app.palette.ColorScheme
import com.bumptech.glide.request.target.ImageViewTarget
import transcode.CustomResource

/** Shows a loaded cover in its view and hands the cover's colours to [applyColors]. */
abstract class ColorTarget(view: ImageView) : ImageViewTarget<CustomResource>(view) {

    abstract fun applyColors(scheme: ColorScheme)

    override fun setResource(resource: CustomResource?) {
        if (resource == null) return
        view.setImageBitmap(resource.bitmap)
        applyColors(resource.colors)
    }
}
