package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

/**
 * Resource look-ups that work on every API level; they hand on to AndroidX.
 */
public final class ResourceCompat {
    private ResourceCompat() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static final class Drawables {
        private Drawables() {
        }

        public static Drawable get(Context context, int id) {
            return AppCompatResources.getDrawable(context, id);
        }
    }
}
