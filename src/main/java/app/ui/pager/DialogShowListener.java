/*
 * Styles the positive, negative and neutral buttons of one AlertDialog as it is shown. Each button
 * goes through ContinuationHelper.styleButton in turn.
 */
package app.ui.pager;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.daltezo.music.preferences.BlacklistPreferenceDialog;

import result.ContinuationHelper;

import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog alertDialog;

    public DialogShowListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(alertDialog, "$this_apply");
        // The work is done in onShow because the dialog's buttons are only reachable through
        // getButton after the dialog has been created.
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // The check throws if getButton returned null for this button type. The same applies to
        // the two lookups below.
        Intrinsics.checkNotNullExpressionValue(positiveButton, "getButton(AlertDialog.BUTTON_POSITIVE)");
        ContinuationHelper.styleButton(positiveButton);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Intrinsics.checkNotNullExpressionValue(negativeButton, "getButton(AlertDialog.BUTTON_NEGATIVE)");
        ContinuationHelper.styleButton(negativeButton);
        Button neutralButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        Intrinsics.checkNotNullExpressionValue(neutralButton, "getButton(AlertDialog.BUTTON_NEUTRAL)");
        ContinuationHelper.styleButton(neutralButton);
    }
}
