/*
 * Removes one path from the blacklist. It takes the entry at the stored position in the dialog's
 * paths list, turns it into a File, and passes it through FileUtils.getPath. It then deletes the
 * matching rows and sends a change notice.
 */
package app.ui.pager;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.daltezo.music.preferences.BlacklistPreferenceDialog;

import config.FileUtils;

import java.io.File;
import java.util.ArrayList;

import blacklist.BlacklistDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveBlacklistPathListener implements DialogInterface.OnClickListener {
    public final FragmentActivity context;
    public final BlacklistPreferenceDialog dialog;
    public final int position;

    public RemoveBlacklistPathListener(FragmentActivity context, BlacklistPreferenceDialog blacklistPreferenceDialog, int position) {
        this.context = context;
        this.dialog = blacklistPreferenceDialog;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        BlacklistDatabase database = BlacklistDatabase.getInstance(context);
        // paths must already be set on the dialog. If it is null, the code falls through to the
        // uninitialized-property exception below.
        ArrayList<String> paths = dialog.paths;
        if (paths != null) {
            // position must lie inside the list, or get throws IndexOutOfBoundsException.
            File file = new File(paths.get(position));
            // The where clause is an exact match on the path column, so only rows whose stored
            // path equals the FileUtils.getPath form of this file are deleted.
            database.getWritableDatabase().delete("blacklist", "path=?", new String[]{FileUtils.getPath(file)});
            database.notifyBlacklistChanged();
            return;
        }
        // This call always throws, so the throw after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("paths");
        throw null;
    }
}
