/*
 * Checks small UI helpers in a started home screen: showing the soft keyboard, writing a created
 * document through its content uri, the toast for a failed language download, and painting dialog
 * buttons in the accent color. The document callback is also run with no context attached, to show
 * that only RESULT_OK calls the writer.
 */
package ui;

import static app.AppTestDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.AlertDialog;
import app.ui.pager.DialogShowListener;
import com.daltezo.music.fragments.home.HomeFragment;
import java.io.ByteArrayOutputStream;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class KeyboardDocumentDialogTest {

    @Test
    public void keyboardDocumentToastAndDialogButtons() throws Exception {
        setUp();
        var activity = start();
        var field = new android.widget.EditText(activity);
        activity.addContentView(field, new android.view.ViewGroup.LayoutParams(100, 50));
        field.requestFocus();
        new ShowKeyboardTask(field).run();
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());

        var uri = Uri.parse("content://documents/backup.json");
        var document = new ByteArrayOutputStream();
        // What the callback writes to this uri lands in document, so the text can be compared.
        shadowOf(activity.getContentResolver()).registerOutputStream(uri, document);
        new CreateDocumentCallback((stream, target) -> new java.io.PrintStream(stream).append("saved").flush(),
                (HomeFragment) screen(activity)).onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(uri)));
        // The writer's text reaches the stream the callback opened for the result's uri.
        assertEquals("saved", document.toString());

        new FragmentDataCallback(activity).onFailure(new Exception("offline"));
        assertEquals("Language download failed.", ShadowToast.getTextOfLatestToast());

        int accent = result.ContinuationHelper.getAccentColor(activity);
        for (boolean pager : new boolean[]{false, true}) {
            var dialog = new AlertDialog.Builder(activity).setPositiveButton("Yes", null)
                    .setNegativeButton("No", null).setNeutralButton("Later", null).create();
            // The pager's DialogShowListener and ColorButtonsListener must both give the same
            // accent colors.
            dialog.setOnShowListener(pager ? new DialogShowListener(dialog) : new ColorButtonsListener(dialog));
            dialog.show();
            ShadowLooper.idleMainLooper(); // the show listener runs
            // BUTTON_NEUTRAL, NEGATIVE and POSITIVE are -3, -2 and -1, so this loop checks all
            // three buttons.
            for (int which = DialogInterface.BUTTON_NEUTRAL; which <= DialogInterface.BUTTON_POSITIVE; which++) {
                assertEquals(accent, dialog.getButton(which).getCurrentTextColor());
            }
            dialog.dismiss();
        }
    }

    @Test
    public void documentCallbackWritesOnlyForAnOkResult() {
        List<Object[]> calls = new ArrayList<>();
        var callback = new CreateDocumentCallback((stream, target) -> calls.add(new Object[]{stream, target}),
                new HomeFragment()); // not attached: no context
        var uri = Uri.parse("content://documents/x");
        callback.onActivityResult(new ActivityResult(Activity.RESULT_CANCELED, new Intent().setData(uri)));
        // A cancelled result never calls the writer, even with a uri in its data.
        assertTrue(calls.isEmpty());
        callback.onActivityResult(new ActivityResult(Activity.RESULT_OK, new Intent().setData(uri)));
        assertArrayEquals(new Object[]{null, uri}, calls.get(0)); // no stream, yet the uri is handed on
    }
}
