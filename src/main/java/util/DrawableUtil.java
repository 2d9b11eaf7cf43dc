/*
 * Loads a drawable resource through AppCompat and returns it tinted, or null.
 */
package util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/** Drawable helpers. */
public final class DrawableUtil {
    private DrawableUtil() {
    }

    /** The drawable resource, mutated so the tint touches no other user of it, tinted with color. */
    public static Drawable createTintedDrawable(Context context, int drawableRes, int color) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        // Returns null when the loader yields no drawable, so callers must handle null.
        if (drawable == null) {
            return null;
        }
        // mutate comes before wrap so that the tint lands on this drawable's own state. wrap lets
        // DrawableCompat apply the tint on every supported API level.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
