/*
 * Activity base that keeps the toolbar passed to setToolbar. It uses that toolbar when the options
 * menu is created and prepared, tinting the menu with the surface color from the toolbar's theme.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import base.AbsThemeActivity;

import menus.ToolbarMenuTint;

import kotlin.jvm.internal.Intrinsics;

public class ThemeToolbarActivity extends AbsThemeActivity {

    /**
     * Reads colorSurface from the toolbar's theme. A null toolbar or a failing lookup gives
     * Color.BLACK, and an unset attribute gives 0.
     */
    public static int getSurfaceColor(Toolbar toolbar) {
        if (toolbar == null) {
            return Color.BLACK;
        }
        Context context = toolbar.getContext();
        Intrinsics.checkNotNullParameter(context, "context");
        TypedArray ta = context.getTheme().obtainStyledAttributes(
                new int[]{com.daltezo.music.R.attr.colorSurface});
        Intrinsics.checkNotNullExpressionValue(ta,
                "context.theme.obtainStyl\u2026ributes(intArrayOf(attr))");
        try {
            return ta.getColor(0, 0);
        } catch (Exception e) {
            return Color.BLACK;
        } finally {
            // Released on both the return path and the fallback path.
            ta.recycle();
        }
    }

    public Toolbar toolbarView;

    @Override
    public final void setToolbar(Toolbar toolbar) {
        // If setToolbar was never called, this field stays null and the menu tint falls back to
        // black.
        this.toolbarView = toolbar;
        super.setToolbar(toolbar);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        ToolbarMenuTint.colorMenu(this, toolbarView, menu, getSurfaceColor(toolbarView));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        ToolbarMenuTint.prepareMenu(this, toolbarView);
        return super.onPrepareOptionsMenu(menu);
    }
}
