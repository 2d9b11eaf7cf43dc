/*
 * Chooses the status bar icon style from the luminance of a colour.
 */
package ui;

import android.app.Activity;
import android.view.Window;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowInsetsControllerCompat;

/** Status bar icons that stay readable on the bar's colour. */
public final class StatusBars {
    private StatusBars() {
    }

    /** Dark icons on a light colour, light icons on a dark one. */
    public static void apply(Activity activity, int color) {
        Window window = activity.getWindow();
        // ORing with 0xff000000 forces full alpha, so a translucent colour is judged as opaque.
        // Luminance above 0.5 (white is 1.0) asks for dark icons.
        new WindowInsetsControllerCompat(window, window.getDecorView())
                .setAppearanceLightStatusBars(ColorUtils.calculateLuminance(color | 0xff000000) > 0.5);
    }
}
