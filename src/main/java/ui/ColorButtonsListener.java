/*
 * Colors an AlertDialog's positive, negative and neutral buttons with
 * ContinuationHelper.colorButton when the dialog is shown.
 */
package ui;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import extensions.ContinuationHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ColorButtonsListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public ColorButtonsListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialog, "$this_colorButtons");
        // Buttons are looked up in onShow because getButton returns null until the dialog has been
        // created.
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The check throws NullPointerException when getButton returns null, which stops before
        // colorButton receives a null button.
        Intrinsics.checkNotNullExpressionValue(button,
                "getButton(AlertDialog.BUTTON_POSITIVE)");
        ContinuationHelper.colorButton(button);
        button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE
        );
        Intrinsics.checkNotNullExpressionValue(button,
                "getButton(AlertDialog.BUTTON_NEGATIVE)");
        ContinuationHelper.colorButton(button);
        button = dialog.getButton(DialogInterface.BUTTON_NEUTRAL
        );
        Intrinsics.checkNotNullExpressionValue(button,
                "getButton(AlertDialog.BUTTON_NEUTRAL)");
        ContinuationHelper.colorButton(button);
    }
}
