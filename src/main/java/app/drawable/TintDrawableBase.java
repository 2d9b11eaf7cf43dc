package app.drawable;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/** Base of the tinting drawables. */
public abstract class TintDrawableBase extends Drawable {
    /** The tint mode used when none is set. */
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
}
