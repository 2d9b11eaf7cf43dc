/*
 * Builds and shows a toast in one call. Toast.makeText needs a thread with a Looper, which is
 * normally the main thread.
 */
package extensions;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast; duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
