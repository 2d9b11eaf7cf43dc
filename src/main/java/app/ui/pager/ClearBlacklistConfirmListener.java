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

/**
 * Clears nothing itself. It opens a second dialog asking for confirmation, and only that dialog's
 * positive button clears the blacklist.
 */
public final class ClearBlacklistConfirmListener implements DialogInterface.OnClickListener {
    public final BlacklistPreferenceDialog dialog;
    public final FragmentActivity context;

    public ClearBlacklistConfirmListener(BlacklistPreferenceDialog blacklistPreferenceDialog, FragmentActivity context) {
        this.dialog = blacklistPreferenceDialog;
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        BlacklistPreferenceDialog blacklistPreferenceDialog = this.dialog;
        FragmentActivity activity = this.context;
        Intrinsics.checkNotNullParameter(blacklistPreferenceDialog, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$context");
        MaterialAlertDialogBuilder dialogBuilderCreateDialogBuilder = ContinuationHelper.createDialogBuilder(blacklistPreferenceDialog, R.string.clear_blacklist);
        dialogBuilderCreateDialogBuilder.setMessage(R.string.do_you_want_to_clear_the_blacklist);
        // The activity is passed on so ClearBlacklistListener can open the database when the
        // button is pressed.
        dialogBuilderCreateDialogBuilder.setPositiveButton(R.string.clear_action, new ClearBlacklistListener(activity));
        // A null listener means cancel only closes the confirmation dialog.
        dialogBuilderCreateDialogBuilder.setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) null);
        AlertDialog create = dialogBuilderCreateDialogBuilder.create();
        // The show listener must be registered before show(), or the first onShow is missed.
        create.setOnShowListener(new ColorButtonsListener(create));
        create.show();
    }
}
