/*
 * Static helper that shows a toast for a string resource with the caller's duration; the private
 * constructor prevents instances.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(Context context, int resId, int duration) {
        Toast.makeText(context, resId, duration).show();
    }
}
