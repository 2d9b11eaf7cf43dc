/*
 * Asks the input method service to show the soft keyboard for the stored view when the task runs.
 */
package ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ShowKeyboardTask implements Runnable {

    public final View view;

    public ShowKeyboardTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        Intrinsics.checkNotNullParameter(view, "$this_showTheKeyboardNow");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // If the view's context provides no InputMethodManager, nothing happens.
        InputMethodManager inputMethodManager = ContextCompat.getSystemService(context, InputMethodManager.class);
        if (inputMethodManager != null) {
            // SHOW_IMPLICIT marks the request as not made directly by the user.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
