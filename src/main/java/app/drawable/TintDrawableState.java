/*
 * Holds the shareable tint state (wrapped drawable state, tint list, tint mode and configuration
 * mask) that newDrawable turns into new TintDrawable instances. Copying an earlier state copies
 * its references rather than cloning the objects.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintDrawableState extends Drawable.ConstantState {
    public int changingConfigs;
    public Drawable.ConstantState wrappedState;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;

    /**
     * With a null original, the tint list stays null and the mode falls back to
     * TintDrawableBase.DEFAULT_TINT_MODE.
     */
    public TintDrawableState(TintDrawableState orig) {
        this.tintList = null;
        this.tintMode = TintDrawableBase.DEFAULT_TINT_MODE;
        if (orig != null) {
            this.changingConfigs = orig.changingConfigs;
            this.wrappedState = orig.wrappedState;
            this.tintList = orig.tintList;
            this.tintMode = orig.tintMode;
        }

    }

    @Override
    public int getChangingConfigurations() {
        // A null wrapped state adds 0 bits, e.g. own mask 0x4 gives 0x4 | 0 = 0x4.
        int wrappedConfigs = wrappedState != null ? wrappedState.getChangingConfigurations() : 0;
        return changingConfigs | wrappedConfigs;
    }

    @Override
    public Drawable newDrawable() {
        return new TintDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new TintDrawable(this, res);
    }
}
