/*
 * Picks black or white from a surface colour's luminance and tints the menu and overflow icons
 * with it.
 */
package menus

import android.app.Activity
import android.graphics.Color
import android.view.Menu
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import theme.ThemeToolbarActivity

/** Tints a toolbar's menu icons black on a light surface and white on a dark one. */
object ToolbarMenuTint {
    @JvmStatic
    fun colorMenu(activity: Activity, toolbar: Toolbar?, menu: Menu, surfaceColor: Int) {
        val color = contentColor(surfaceColor)
        for (i in 0 until menu.size()) {
            // mutate keeps the tint from reaching other users of the same drawable, and items
            // without an icon are skipped.
            menu.getItem(i).icon?.let { DrawableCompat.setTint(it.mutate(), color) }
        }
    }

    /** Tints the overflow icon, which the toolbar creates after the menu. */
    @JvmStatic
    fun prepareMenu(activity: Activity, toolbar: Toolbar?) {
        val color = contentColor(ThemeToolbarActivity.getSurfaceColor(toolbar))
        toolbar?.overflowIcon?.let { DrawableCompat.setTint(it.mutate(), color) }
    }

    /**
     * Alpha is forced opaque before measuring. White (luminance 1.0) gets black, while mid grey
     * 0x808080 (about 0.22) gets white.
     */
    private fun contentColor(surfaceColor: Int): Int =
        if (ColorUtils.calculateLuminance(surfaceColor or 0xFF000000.toInt()) > 0.5) Color.BLACK else Color.WHITE
}
