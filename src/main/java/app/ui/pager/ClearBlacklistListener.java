/*
 * Empties the blacklist table of the BlacklistDatabase instance once the user confirms the clear
 * action.
 */
package app.ui.pager;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.daltezo.music.preferences.BlacklistPreferenceDialog;

import blacklist.BlacklistDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class ClearBlacklistListener implements DialogInterface.OnClickListener {
    public final FragmentActivity context;

    public ClearBlacklistListener(FragmentActivity context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(context, "$context");
        BlacklistDatabase database = BlacklistDatabase.getInstance(context);
        // A null where clause and null arguments make delete remove every row of the table.
        database.getWritableDatabase().delete("blacklist", null, null);
        // The notice is sent only after the delete has returned, so anything that reacts to it
        // reads the emptied table.
        database.notifyBlacklistChanged();
    }
}
