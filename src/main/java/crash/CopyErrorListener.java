/*
 * Copies the crash details of the error activity to the clipboard when the dialog's copy button is
 * pressed, then confirms with a short toast.
 */
package crash;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.daltezo.music.R;

/**
 * Dialog button handler. It puts the string from CustomActivityOnCrash.getAllErrorDetailsFromIntent
 * for the activity's intent on the clipboard as plain text.
 */
public final class CopyErrorListener implements DialogInterface.OnClickListener {
    public final DefaultErrorActivity activity;

    public CopyErrorListener(DefaultErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The details are read fresh from the activity's intent on each press, not kept from when
        // the dialog was built. The dialog and which arguments are ignored.
        String error = CustomActivityOnCrash.getAllErrorDetailsFromIntent(activity, activity.getIntent());
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // If no clipboard service is returned, nothing is copied and no toast appears.
        if (clipboardManager != null) {
            // The clip label comes from a string resource, and the details go in as plain text.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label), error));
            Toast.makeText(activity, R.string.customactivityoncrash_error_activity_error_details_copied, Toast.LENGTH_SHORT).show();
        }
    }
}
