/*
 * A Kotlin singleton whose applyTo is also callable from Java as a static method, because of
 * @JvmStatic. The background comes from ThemeToolbarActivity.getSurfaceColor. The icon tint is
 * colorControlNormal, resolved through ViewUtils. Both are read from the toolbar's own view and
 * context.
 */
package theming

import app.ui.util.ViewUtils
import com.google.android.material.appbar.MaterialToolbar
import theme.ThemeToolbarActivity

/** Styles a screen's toolbar after the current theme. */
object ToolbarStyle {
    /**
     * Gives the toolbar the theme's surface colour as background and tints its navigation icon
     * with the theme's control colour.
     */
    @JvmStatic
    fun applyTo(toolbar: MaterialToolbar) {
        toolbar.setBackgroundColor(ThemeToolbarActivity.getSurfaceColor(toolbar))
        toolbar.setNavigationIconTint(
            ViewUtils.sharedInstance.resolveColor(toolbar.context, attrRes = androidx.appcompat.R.attr.colorControlNormal)
        )
    }
}
