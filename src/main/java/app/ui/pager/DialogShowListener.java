package app.ui.pager;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.daltezo.music.preferences.BlacklistPreferenceDialog;

import result.ContinuationHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Styles the positive, negative and neutral buttons once the dialog is shown, when getButton can
 * return them.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;

    public DialogShowListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.alertDialog;
        Intrinsics.checkNotNullParameter(dialog, "$this_apply");
        // -1, -2 and -3 are AlertDialog.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL.
        Button positiveButton = dialog.getButton(-1);
        Intrinsics.checkNotNullExpressionValue(positiveButton, "getButton(AlertDialog.BUTTON_POSITIVE)");
        ContinuationHelper.styleButton(positiveButton);
        Button negativeButton = dialog.getButton(-2);
        Intrinsics.checkNotNullExpressionValue(negativeButton, "getButton(AlertDialog.BUTTON_NEGATIVE)");
        ContinuationHelper.styleButton(negativeButton);
        Button neutralButton = dialog.getButton(-3);
        Intrinsics.checkNotNullExpressionValue(neutralButton, "getButton(AlertDialog.BUTTON_NEUTRAL)");
        ContinuationHelper.styleButton(neutralButton);
    }
}
