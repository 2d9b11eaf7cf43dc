/*
 * Closes the blacklist preference dialog when its button is tapped. It dismisses the dialog object
 * it was given, not the DialogInterface passed to onClick.
 */
package app.ui.pager;

import android.content.DialogInterface;

import com.daltezo.music.preferences.BlacklistPreferenceDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final BlacklistPreferenceDialog dialog;

    public DismissDialogListener(BlacklistPreferenceDialog blacklistPreferenceDialog) {
        this.dialog = blacklistPreferenceDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }
}
