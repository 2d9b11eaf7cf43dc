package util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.afollestad.materialdialogs.utils.MDUtil;

/** Theme lookups for dialog views, through material-dialogs' own helper. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The drawable a theme attribute points at, or null. */
    public static Drawable resolveThemeDrawable(Context context, int attr) {
        return MDUtil.INSTANCE.resolveDrawable(context, null, attr, null);
    }
}
