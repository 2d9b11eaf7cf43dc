/*
 * Passes the context, string resource and duration unchanged to app.ui.ToastUtils.show; it keeps
 * no state of its own.
 */
package result;

import android.content.Context;

/**
 * The toast helper under its second name; app.ui.ToastUtils shows the toast.
 */
public class ToastUtils {
    public static ToastUtils instance;

    public static void showToast(Context context, int resId, int duration) {
        app.ui.ToastUtils.show(context, resId, duration);
    }
}
