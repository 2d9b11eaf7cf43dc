/*
 * applyColors paints the held item's views from a color scheme: accent on the mask and title,
 * background on the palette container and card. Any null view is skipped.
 */
package app.ui.colors

import android.content.res.ColorStateList
import android.widget.ImageView
import app.glide.ColorTarget
import app.palette.ColorScheme

class ColorSchemeViewHolder(
    private val adapter: ColorSchemeAdapter,
    private val holder: ColorSchemeAdapter.ColorSchemeItemHolder,
    view: ImageView
) : ColorTarget(view) {
    override fun applyColors(scheme: ColorScheme) {
        holder.maskView?.backgroundTintList = ColorStateList.valueOf(scheme.accentColor)
        holder.paletteContainer?.apply {
            setBackgroundColor(scheme.backgroundColor)
            // This runs only when paletteContainer exists, so without a container the title keeps
            // its old color.
            holder.titleText?.setTextColor(scheme.accentColor)
        }
        holder.imageCard?.setCardBackgroundColor(scheme.backgroundColor)
    }
}
