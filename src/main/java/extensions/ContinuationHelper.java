/*
 * Sets a button's text colour to colorSecondary, which falls back to black when the theme lacks
 * it.
 */
package extensions;

import android.widget.Button;

/**
 * Colours a dialog button with the theme's accent colour.
 */
public final class ContinuationHelper {
    private ContinuationHelper() {
    }

    public static void colorButton(Button button) {
        button.setTextColor(result.ContinuationHelper.getAccentColor(button.getContext()));
    }
}
