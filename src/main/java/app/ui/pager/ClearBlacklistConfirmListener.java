/*
 * Opens a second dialog that asks the user to confirm clearing the blacklist. Only its positive
 * button leads to ClearBlacklistListener, which deletes the rows. Cancel has a null listener, so
 * it just closes the dialog.
 */
package app.ui.pager;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.daltezo.music.R;
import com.daltezo.music.preferences.BlacklistPreferenceDialog;

import result.ContinuationHelper;

import ui.ColorButtonsListener;

import kotlin.jvm.internal.Intrinsics;

public final class ClearBlacklistConfirmListener implements DialogInterface.OnClickListener {
    public final BlacklistPreferenceDialog dialog;
    public final FragmentActivity context;

    public ClearBlacklistConfirmListener(BlacklistPreferenceDialog blacklistPreferenceDialog, FragmentActivity context) {
        this.dialog = blacklistPreferenceDialog;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        Intrinsics.checkNotNullParameter(context, "$context");
        // The builder is made from the blacklist dialog, and it carries the clear-blacklist title.
        MaterialAlertDialogBuilder builder = ContinuationHelper.createDialogBuilder(dialog, R.string.clear_blacklist);
        builder.setMessage(R.string.do_you_want_to_clear_the_blacklist);
        builder.setPositiveButton(R.string.clear_action, new ClearBlacklistListener(context));
        builder.setNegativeButton(android.R.string.cancel, null);
        AlertDialog confirmation = builder.create();
        // The listener is attached before show(), so the buttons are styled when the dialog first
        // appears and its buttons exist.
        confirmation.setOnShowListener(new ColorButtonsListener(confirmation));
        confirmation.show();
    }
}
